/*
 * A replacement for the shop's servers (shop API, CRM API, push server, web pages), not the real thing:
 * the JSON calls. Each method reads the request's parameters, works on the Store and answers the
 * JSON object the app reads (see shared/API.md).
 */
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Api {

	private static final int DAY = 24 * 60 * 60;

	private final Store store;

	Api(Store store) {
		this.store = store;
	}

	/** Answers a JSON call, or null when path is no call of these servers. */
	JsonObject call(String path, Map<String, String> p, String base) {
		if (path.endsWith("save_devices!add_device") || path.endsWith("save_devices!modify_clientId")) {
			return device(p, path.endsWith("!modify_clientId"));
		}
		switch (path) {
		case "/app_config.php":
			return config();
		case "/user/login.html":
			return login(p);
		case "/user/tokenlogin.html":
			return tokenLogin(p);
		case "/cif/index.php":
			return cif(p);
		case "/cart/add.html":
			return cartAdd(p);
		case "/cart/checkout.html":
			return cartList(p);
		case "/cart/edit.html":
			return cartEdit(p);
		case "/cart/del.html":
			return cartDelete(p);
		case "/cart/repeatorder.html":
			return reorder(p);
		case "/api/getmymanager.html":
			return myManager(p, base, false);
		case "/api/applymymanager.html":
			return myManager(p, base, true);
		case "/api/get_leave_message_count.html":
			return leaveWordCount(p);
		case "/api/question.html":
			return request(p, "contact_history");
		case "/api/iwant.html":
			return request(p, "wishes");
		case "/api/contact_history.html":
			return contactHistory(p);
		case "/api/update_contact_history.html":
			return score(p);
		case "/api/getaddpic.html":
			return banners(base);
		default:
			return null;
		}
	}

	private JsonObject cif(Map<String, String> p) {
		String cmd = p.get("act") + "/" + p.get("cmd");
		switch (cmd) {
		case "customer/app_customer_login":
			return login(p);
		case "order/select_order_list":
			return orderList(p);
		case "order/select_order_info":
			return orderInfo(p);
		case "order/update_deliver_time":
			return deliverTime(p);
		case "order/select_item_list":
			return itemList(p);
		case "customer/app_get_message":
			return messages(p);
		case "customer/app_shake_add_point":
			return shake(p);
		case "customer/app_get_coupon":
			return coupons(p);
		case "customer/app_get_point":
			return points(p);
		default:
			return reply("ERR_PARAMTER");
		}
	}

	static JsonObject reply(String error) {
		JsonObject r = new JsonObject();
		r.addProperty("error", error);
		return r;
	}

	private static int integer(String s, int otherwise) {
		if (s == null) {
			return otherwise;
		}
		try {
			return Integer.parseInt(s.trim().replace("\"", ""));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static JsonArray array(List<JsonObject> items) {
		JsonArray a = new JsonArray();
		for (JsonObject x : items) {
			a.add(x);
		}
		return a;
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			o.add(k, from.get(k));
		}
		return o;
	}

	/** Base64 (any line breaks) of a JSON object, or null when it is not one. */
	private static JsonObject base64Json(String data) {
		try {
			byte[] raw = Base64.getMimeDecoder().decode(data.trim());
			JsonElement e = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
			return e.isJsonObject() ? e.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static String timestamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// ---- catalog and account

	private JsonObject config() {
		JsonObject r = new JsonObject();
		r.add("game", store.root.get("games"));
		return r;
	}

	private JsonObject login(Map<String, String> p) {
		String email;
		try {
			email = new String(Base64.getMimeDecoder().decode(String.valueOf(p.get("email")).trim()), StandardCharsets.UTF_8).trim();
		} catch (IllegalArgumentException e) {
			return reply("ERR_CUS_LOGIN_FAIL");
		}
		JsonObject c = store.byLogin(email, String.valueOf(p.get("password")).trim());
		if (c == null) {
			return reply("ERR_CUS_LOGIN_FAIL");
		}
		JsonObject r = reply("ERR_SUCCESS");
		r.add("message", store.account(c, store.issueToken(c)));
		return r;
	}

	private JsonObject tokenLogin(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_LOG_IS_NULL");
		}
		JsonObject r = reply("ERR_SUCCESS");
		r.add("message", store.account(c, p.get("token").trim()));
		return r;
	}

	// ---- orders

	private JsonObject orderList(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_LOG_IS_NULL");
		}
		String filter = String.valueOf(p.get("filter"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : Store.list(c, "orders")) {
			if (filter.equals("all") || filter.equals(Store.str(o, "app_status"))) {
				JsonObject row = pick(o, "order_no");
				row.addProperty("order_goodsname", store.goodsName(o));
				row.addProperty("order_quantity", Store.str(o, "order_quantity"));
				row.add("order_charactor", o.get("order_charactor"));
				row.add("trade_mode", o.get("trade_mode"));
				row.add("status", o.get("status"));
				row.add("app_status", o.get("app_status"));
				rows.add(row);
			}
		}
		List<JsonObject> page = Store.page(rows, integer(p.get("page"), 1), integer(p.get("show_amount"), 10));
		if (page.isEmpty()) {
			return reply("ERR_LIST_IS_NULL");
		}
		JsonObject r = reply("ERR_SUCCESS");
		r.addProperty("filter", filter);
		r.add("order", array(page));
		return r;
	}

	private JsonObject orderInfo(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_LOG_IS_NULL");
		}
		JsonObject o = store.order(c, String.valueOf(p.get("order_no")).trim());
		if (o == null) {
			return reply("ERR_LIST_IS_NULL");
		}
		JsonObject r = reply("ERR_SUCCESS");
		r.add("detail", pick(o, "create_time", "price", "payment"));
		return r;
	}

	/** minute: 0 now, 15..360 later, -1 cancels the chosen time. */
	private JsonObject deliverTime(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_LOG_IS_NULL");
		}
		JsonObject o = store.order(c, String.valueOf(p.get("order_no")).trim());
		int minute = integer(p.get("minute"), Integer.MIN_VALUE);
		boolean valid = minute == -1 || minute == 0 || (minute >= 15 && minute <= 360);
		if (o == null || !"undeliver".equals(Store.str(o, "app_status")) || !valid) {
			return reply("ERR_OPERATION_FAIL");
		}
		if (minute == -1) {
			o.remove("deliver_minute");
			o.remove("deliver_at");
		} else {
			o.addProperty("deliver_minute", minute);
			o.addProperty("deliver_at", now() + minute * 60L);
		}
		return reply("ERR_SUCCESS");
	}

	private JsonObject itemList(Map<String, String> p) {
		String nameid = p.get("game_id") + "-" + p.get("server_id");
		String classId = p.get("class_id");
		if (classId != null && !classId.trim().isEmpty()) {
			nameid += "-" + classId.trim();
		}
		List<JsonObject> gold = new ArrayList<JsonObject>();
		for (JsonObject o : store.offers(nameid)) {
			gold.add(pick(o, "amount", "unit", "unit_name", "price", "currency"));
		}
		JsonObject r = reply("ERR_SUCCESS");
		r.add("gold", array(gold));
		return r;
	}

	// ---- messages, shake, coupons, points

	private JsonObject messages(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_LOG_IS_NULL");
		}
		JsonObject r = reply("ERR_SUCCESS");
		r.add("message", array(Store.page(Store.list(c, "messages"), integer(p.get("page"), 1), integer(p.get("show_amount"), 15))));
		return r;
	}

	/** Adds the points once a day; `time` is always the next allowed time in epoch seconds. */
	private JsonObject shake(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			JsonObject r = reply("ERR_TOKEN_LOG_IS_NULL");
			r.addProperty("time", String.valueOf(now()));
			return r;
		}
		long next = Store.num(c, "last_shake") + (long) DAY;
		int point = integer(p.get("point"), 0);
		JsonObject r;
		if (now() < next) {
			r = reply("ERR_TIME_ERROR");
		} else if (point < 1 || point > 20) {
			r = reply("ERR_PARAMTER");
			next = now();
		} else {
			JsonObject points = c.getAsJsonObject("points");
			points.addProperty("available", Store.num(points, "available") + point);
			points.addProperty("total", Store.num(points, "total") + point);
			c.addProperty("last_shake", now());
			next = now() + DAY;
			r = reply("ERR_SUCCESS");
		}
		r.addProperty("time", String.valueOf(next));
		return r;
	}

	private JsonObject coupons(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_LOG_IS_NULL");
		}
		JsonObject r = reply("ERR_SUCCESS");
		r.add("coupon", array(Store.page(Store.list(c, "coupons"), integer(p.get("page"), 1), integer(p.get("show_amount"), 15))));
		return r;
	}

	private JsonObject points(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_LOG_IS_NULL");
		}
		JsonObject points = c.getAsJsonObject("points");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject h : Store.list(points, "history")) {
			JsonObject o = store.order(c, Store.str(h, "order_no"));
			JsonObject row = new JsonObject();
			row.addProperty("order_no", Store.str(h, "order_no"));
			row.addProperty("order_goodsname", o == null ? "" : store.goodsName(o));
			row.addProperty("order_quantity", o == null ? "" : Store.str(o, "order_quantity"));
			row.addProperty("order_charactor", o == null ? "" : Store.str(o, "order_charactor"));
			row.add("redeemed", h.get("redeemed"));
			row.add("time", h.get("time"));
			rows.add(row);
		}
		JsonObject r = reply("ERR_SUCCESS");
		r.add("point", pick(points, "available", "total", "redeemed"));
		r.add("order", array(Store.page(rows, integer(p.get("page"), 1), integer(p.get("show_amount"), 15))));
		return r;
	}

	// ---- cart

	private JsonObject addToCart(JsonObject c, String nameid, int pack, int amount) {
		JsonObject item = new JsonObject();
		item.addProperty("itemid", store.nextId("cart", "itemid"));
		item.addProperty("nameid", nameid);
		item.addProperty("pack", pack);
		item.addProperty("amount", amount);
		Store.append(c, "cart", item);
		JsonObject r = reply("ERR_SUCCESS");
		r.add("data", pick(item, "itemid"));
		return r;
	}

	/** data = Base64 of {"amount", "nameid": "game-server[-class]"}; amount is one of the offers' amounts. */
	private JsonObject cartAdd(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_LOG_IS_NULL");
		}
		JsonObject data = base64Json(String.valueOf(p.get("data")));
		if (data == null || !data.has("nameid") || !data.has("amount")) {
			return reply("ERR_PARAMTER");
		}
		String nameid = data.get("nameid").getAsString().trim();
		JsonObject offer = store.offer(nameid, integer(data.get("amount").getAsString(), -1));
		if (offer == null || store.productName(nameid) == null) {
			return reply("ERR_PARAMTER");
		}
		return addToCart(c, nameid, Store.num(offer, "amount"), Store.num(offer, "amount"));
	}

	private JsonObject cartList(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_LOG_IS_NULL");
		}
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject i : Store.list(c, "cart")) {
			items.add(store.cartView(i));
		}
		JsonObject data = new JsonObject();
		data.add("items", array(items));
		JsonObject r = reply("ERR_SUCCESS");
		r.add("data", data);
		return r;
	}

	private JsonObject cartEdit(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_LOG_IS_NULL");
		}
		JsonObject item = store.cartItem(c, integer(p.get("itemid"), -1));
		int amount = integer(p.get("amount"), -1);
		if (item == null) {
			return reply("ERR_PARAMTER");
		}
		JsonObject offer = store.offer(Store.str(item, "nameid"), Store.num(item, "pack"));
		if (amount < Store.num(offer, "minamount") || amount > Store.num(offer, "maxamount")) {
			return reply("ERR_PARAMTER");
		}
		item.addProperty("amount", amount);
		JsonObject r = reply("ERR_SUCCESS");
		r.add("data", store.cartView(item));
		return r;
	}

	/** itemid comes as the JSON text of the value (42, or "42" with quotes). */
	private JsonObject cartDelete(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_LOG_IS_NULL");
		}
		JsonObject item = store.cartItem(c, integer(p.get("itemid"), -1));
		if (item == null) {
			return reply("ERR_PARAMTER");
		}
		List<JsonObject> cart = Store.list(c, "cart");
		cart.remove(item);
		Store.put(c, "cart", cart);
		JsonObject r = reply("ERR_SUCCESS");
		r.add("data", pick(item, "itemid"));
		return r;
	}

	/** data = Base64 of {"orderno"}: puts that order's goods and amount in the cart again. */
	private JsonObject reorder(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_LOG_IS_NULL");
		}
		JsonObject data = base64Json(String.valueOf(p.get("data")));
		JsonObject o = data == null || !data.has("orderno") ? null : store.order(c, data.get("orderno").getAsString().trim());
		if (o == null) {
			return reply("ERR_OPERATION_FAIL");
		}
		String nameid = Store.str(o, "nameid");
		int amount = Store.num(o, "order_quantity");
		for (JsonObject offer : store.offers(nameid)) {
			if (amount >= Store.num(offer, "minamount") && amount <= Store.num(offer, "maxamount")) {
				return addToCart(c, nameid, Store.num(offer, "amount"), amount);
			}
		}
		return reply("ERR_OPERATION_FAIL");
	}

	// ---- CRM

	/** getmymanager (data "" when none) or applymymanager (assigns the first online manager). */
	private JsonObject myManager(Map<String, String> p, String base, boolean apply) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			JsonObject r = reply("ERR_TOKEN_FAIL");
			r.addProperty("data", "");
			return r;
		}
		if (apply && store.manager(Store.num(c, "manager_id")) == null) {
			List<JsonObject> managers = Store.list(store.root, "managers");
			JsonObject chosen = managers.get(0);
			for (JsonObject m : managers) {
				if (Store.num(m, "status") == 1) {
					chosen = m;
					break;
				}
			}
			c.addProperty("manager_id", Store.num(chosen, "id"));
		}
		JsonObject m = store.manager(Store.num(c, "manager_id"));
		JsonObject r = reply("ERR_SUCCESS");
		if (m == null) {
			r.addProperty("data", "");
		} else {
			r.add("data", store.managerView(m, base));
		}
		return r;
	}

	private JsonObject leaveWordCount(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_FAIL");
		}
		JsonObject data = new JsonObject();
		data.addProperty("count", Store.num(c, "leave_word_count"));
		JsonObject r = reply("ERR_SUCCESS");
		r.add("data", data);
		return r;
	}

	/** A question (listKey contact_history) or a wish (wishes); one open (step below 3) per type. */
	private JsonObject request(Map<String, String> p, String listKey) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_FAIL");
		}
		String type = String.valueOf(p.get("type")).trim();
		for (JsonObject x : Store.list(c, listKey)) {
			if (type.equals(Store.str(x, "type")) && Store.num(x, "step") < 3) {
				return reply("ERR_REPEAT_SUBMITTED");
			}
		}
		JsonObject x = new JsonObject();
		x.addProperty("id", store.nextId(listKey, "id"));
		x.addProperty("created", timestamp());
		x.addProperty("type", type);
		x.addProperty("status", "Submitted");
		x.addProperty("step", 1);
		x.addProperty("score", "0");
		x.addProperty("remark", p.containsKey("remark") ? p.get("remark") : "");
		Store.append(c, listKey, x);
		return reply("ERR_SUCCESS");
	}

	/** Newest first, paged by show_amount; page 1 when absent. */
	private JsonObject contactHistory(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_FAIL");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject x : Store.list(c, "contact_history")) {
			rows.add(pick(x, "id", "created", "type", "status", "step", "score"));
		}
		Collections.reverse(rows);
		JsonObject r = reply("ERR_SUCCESS");
		r.add("data", array(Store.page(rows, integer(p.get("page"), 1), integer(p.get("show_amount"), 10))));
		return r;
	}

	private JsonObject score(Map<String, String> p) {
		JsonObject c = store.byToken(p.get("token"));
		if (c == null) {
			return reply("ERR_TOKEN_FAIL");
		}
		int id = integer(p.get("id"), Integer.MIN_VALUE);
		JsonObject entry = null;
		for (JsonObject x : Store.list(c, "contact_history")) {
			if (Store.num(x, "id") == id) {
				entry = x;
			}
		}
		if (entry == null) {
			return reply("ERR_PARAMETER_FAIL");
		}
		int score = integer(p.get("score"), 0);
		if (Store.num(entry, "step") < 3 || score < 1 || score > 5) {
			return reply("ERR_SCORE_FAIL");
		}
		entry.addProperty("score", String.valueOf(score));
		return reply("ERR_SUCCESS");
	}

	private JsonObject banners(String base) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject b : Store.list(store.root, "banners")) {
			JsonObject v = new JsonObject();
			v.addProperty("name", Store.str(b, "name"));
			v.addProperty("img_url", Store.absolute(base, Store.str(b, "img_url")));
			v.addProperty("detail_url", Store.absolute(base, Store.str(b, "detail_url")));
			out.add(v);
		}
		JsonObject r = reply("ERR_SUCCESS");
		r.add("banner", array(out));
		return r;
	}

	// ---- push server

	/**
	 * device_info is the JSON of the app's AndroidApnsDevices, keyed by its deviceuid. modify_clientId
	 * may also get the registration id alone (regId / registration_id / deviceuid).
	 */
	private JsonObject device(Map<String, String> p, boolean modify) {
		JsonObject info = null;
		try {
			JsonElement e = new JsonParser().parse(String.valueOf(p.get("device_info")));
			info = e.isJsonObject() ? e.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			info = null;
		}
		if (info == null) {
			info = new JsonObject();
			for (String k : new String[] { "deviceuid", "regId", "registration_id" }) {
				if (p.containsKey(k)) {
					info.addProperty("deviceuid", p.get(k));
				}
			}
		}
		String uid = info.has("deviceuid") ? info.get("deviceuid").getAsString() : "";
		List<JsonObject> devices = Store.list(store.root, "devices");
		JsonObject known = null;
		for (JsonObject d : devices) {
			if (uid.equals(Store.str(d, "deviceuid"))) {
				known = d;
			}
		}
		if (known != null) {
			devices.remove(known);
			if (modify) {
				for (Map.Entry<String, JsonElement> e : known.entrySet()) {
					if (!info.has(e.getKey())) {
						info.add(e.getKey(), e.getValue());
					}
				}
			}
		}
		info.addProperty("deviceuid", uid);
		devices.add(info);
		Store.put(store.root, "devices", devices);
		JsonObject r = new JsonObject();
		r.addProperty("value", known == null ? "add\u2014success" : "update\u2014success");
		return r;
	}
}
