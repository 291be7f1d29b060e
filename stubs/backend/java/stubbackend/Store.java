/*
 * A replacement for the shop's servers (shop API, CRM API, push server, web pages), not the real thing:
 * the data store. It holds the seed JSON in memory and the lookups the calls share.
 */
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Store {

	final JsonObject root;
	/** Tokens issued by login, besides each customer's fixed seed `token`. */
	private final Map<String, JsonObject> issued = new HashMap<String, JsonObject>();
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Integer> lastIds = new HashMap<String, Integer>();

	Store(File seed) throws IOException {
		String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
		root = new JsonParser().parse(text).getAsJsonObject();
		for (String key : new String[] { "cart", "contact_history", "wishes" }) {
			lastIds.put(key, nextId(key, key.equals("cart") ? "itemid" : "id") - 1);
		}
	}

	static List<JsonObject> list(JsonObject owner, String key) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		JsonElement e = owner.get(key);
		if (e != null && e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) {
				out.add(x.getAsJsonObject());
			}
		}
		return out;
	}

	/** Stores the list back under key (gson 2.2.4's JsonArray cannot remove). */
	static void put(JsonObject owner, String key, List<JsonObject> items) {
		JsonArray a = new JsonArray();
		for (JsonObject x : items) {
			a.add(x);
		}
		owner.add(key, a);
	}

	static void append(JsonObject owner, String key, JsonObject item) {
		if (!owner.has(key) || !owner.get(key).isJsonArray()) {
			owner.add(key, new JsonArray());
		}
		owner.getAsJsonArray(key).add(item);
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static int num(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	/** The items of one page, page 1 first. */
	static <T> List<T> page(List<T> all, int page, int size) {
		List<T> out = new ArrayList<T>();
		if (page < 1 || size < 1) {
			return out;
		}
		for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	List<JsonObject> customers() {
		return list(root, "customers");
	}

	JsonObject byToken(String token) {
		if (token == null || token.trim().isEmpty()) {
			return null;
		}
		token = token.trim();
		for (JsonObject c : customers()) {
			if (token.equals(str(c, "token"))) {
				return c;
			}
		}
		return issued.get(token);
	}

	/** Finds the customer whose email and password match; password is the MD5 hex the app sends. */
	JsonObject byLogin(String email, String passwordMd5) {
		for (JsonObject c : customers()) {
			if (email.equalsIgnoreCase(str(c, "email")) && passwordMd5.equalsIgnoreCase(md5(str(c, "password")))) {
				return c;
			}
		}
		return null;
	}

	String issueToken(JsonObject customer) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			b.append(String.format("%02x", random.nextInt(256)));
		}
		issued.put(b.toString(), customer);
		return b.toString();
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte x : d) {
				b.append(String.format("%02x", x & 0xff));
			}
			return b.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	JsonObject manager(int id) {
		for (JsonObject m : list(root, "managers")) {
			if (num(m, "id") == id) {
				return m;
			}
		}
		return null;
	}

	JsonObject order(JsonObject customer, String orderNo) {
		for (JsonObject o : list(customer, "orders")) {
			if (str(o, "order_no").equals(orderNo)) {
				return o;
			}
		}
		return null;
	}

	JsonObject cartItem(JsonObject customer, int itemid) {
		for (JsonObject i : list(customer, "cart")) {
			if (num(i, "itemid") == itemid) {
				return i;
			}
		}
		return null;
	}

	/** The next id of key over every customer's list; ids are never given twice, even after a delete. */
	int nextId(String listKey, String idKey) {
		int max = lastIds.containsKey(listKey) ? lastIds.get(listKey) : 0;
		for (JsonObject c : customers()) {
			for (JsonObject x : list(c, listKey)) {
				max = Math.max(max, num(x, idKey));
			}
		}
		lastIds.put(listKey, max + 1);
		return max + 1;
	}

	/** The gold offers of "game-server[-class]", empty when there are none. */
	List<JsonObject> offers(String nameid) {
		JsonObject gold = root.getAsJsonObject("gold");
		return gold.has(nameid) ? list(gold, nameid) : new ArrayList<JsonObject>();
	}

	/** "Game - Server[ - Class]" of a nameid, or null when the catalog has no such server or class. */
	String productName(String nameid) {
		String[] ids = nameid.split("-");
		for (JsonObject g : list(root, "games")) {
			if (!ids[0].equals(str(g, "game_id"))) {
				continue;
			}
			for (JsonObject s : list(g, "server")) {
				if (ids.length < 2 || !ids[1].equals(str(s, "server_id"))) {
					continue;
				}
				String name = str(g, "game_name") + " - " + str(s, "server_name");
				if (ids.length == 2) {
					return name;
				}
				for (JsonObject k : list(s, "class")) {
					if (ids[2].equals(str(k, "class_id"))) {
						return name + " - " + str(k, "class_name");
					}
				}
			}
		}
		return null;
	}

	JsonObject offer(String nameid, int pack) {
		for (JsonObject o : offers(nameid)) {
			if (num(o, "amount") == pack) {
				return o;
			}
		}
		return null;
	}

	/** A cart item as the app reads it; its prices follow the offer's price per unit and discount. */
	JsonObject cartView(JsonObject item) {
		String nameid = str(item, "nameid");
		JsonObject offer = offer(nameid, num(item, "pack"));
		int amount = num(item, "amount");
		double logPrice = round(offer.get("price").getAsDouble() * amount / num(offer, "amount"));
		int discount = num(offer, "discount");
		JsonObject v = new JsonObject();
		v.addProperty("itemid", num(item, "itemid"));
		v.addProperty("goodsname", productName(nameid) + " " + str(offer, "unit"));
		v.addProperty("price", round(logPrice * (100 - discount) / 100));
		v.addProperty("amount", amount);
		v.addProperty("unit", str(offer, "unit"));
		v.addProperty("discount", discount);
		v.addProperty("log_price", logPrice);
		v.addProperty("minamount", num(offer, "minamount"));
		v.addProperty("maxamount", num(offer, "maxamount"));
		return v;
	}

	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	/** The order's goods as its list rows name them. */
	String goodsName(JsonObject order) {
		String nameid = str(order, "nameid");
		List<JsonObject> offers = offers(nameid);
		String unit = offers.isEmpty() ? "" : " " + str(offers.get(0), "unit");
		String name = productName(nameid);
		return (name == null ? nameid : name) + unit;
	}

	/** The account summary login and token login answer. */
	JsonObject account(JsonObject c, String token) {
		int unread = 0, unpaid = 0, undelivered = 0;
		for (JsonObject m : list(c, "messages")) {
			if ("0".equals(str(m, "read"))) {
				unread++;
			}
		}
		for (JsonObject o : list(c, "orders")) {
			if ("unpaid".equals(str(o, "app_status"))) {
				unpaid++;
			} else if ("undeliver".equals(str(o, "app_status"))) {
				undelivered++;
			}
		}
		JsonObject a = new JsonObject();
		a.addProperty("name", str(c, "name"));
		a.addProperty("cus_email", str(c, "email"));
		a.addProperty("message_count", unread);
		a.addProperty("unpaid_count", unpaid);
		a.addProperty("undelivered_count", undelivered);
		a.addProperty("coupon_count", list(c, "coupons").size());
		a.addProperty("point_sum", num(c.getAsJsonObject("points"), "available"));
		a.addProperty("lvl_name", str(c, "lvl_name"));
		a.addProperty("lvl_rate", num(c, "lvl_rate"));
		a.addProperty("cart_count", list(c, "cart").size());
		a.addProperty("token", token);
		return a;
	}

	/** A manager with its avatar paths made absolute against base ("http://host:port"). */
	JsonObject managerView(JsonObject m, String base) {
		JsonObject v = new JsonObject();
		for (Map.Entry<String, JsonElement> e : m.entrySet()) {
			v.add(e.getKey(), e.getValue());
		}
		for (String k : new String[] { "avatar_offline", "avatar_online", "avatar_leave" }) {
			v.addProperty(k, absolute(base, str(m, k)));
		}
		return v;
	}

	static String absolute(String base, String path) {
		return path.startsWith("http://") || path.startsWith("https://") ? path : base + path;
	}
}
