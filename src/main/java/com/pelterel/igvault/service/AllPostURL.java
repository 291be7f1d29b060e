/*
 * Holds the endpoint URLs the app calls and picks one keyed set of them when the class is first
 * loaded. Three maps hold the same kind of keys for three targets, and the debug value chooses
 * which map singlelist refers to. Every chosen value, and the two push constants, pass through
 * server(), which can move every call onto one host set by the igvault.server system property. All
 * of this runs once in static initialisation, in the order the fields and the block appear, so
 * changing debug or the property afterwards changes nothing already resolved.
 */
package com.pelterel.igvault.service;

import java.util.HashMap;

public class AllPostURL {

    /**
     * Callers look URLs up here by key. The empty map created here is replaced in the static block
     * by one of the three maps below, not by a copy of it, so this always ends up as the very same
     * object as the selected map.
     */
    public static HashMap<String, String> singlelist = new HashMap<String, String>();

    /**
     * Of the three maps only the one picked by debug has its values passed through server(). The
     * other two keep their literal URLs.
     */
    public static HashMap<String, String> debuglist = new HashMap<String, String>();
    public static HashMap<String, String> onlineList = new HashMap<String, String>();
    public static HashMap<String, String> onlineTestList = new HashMap<String, String>();

    /**
     * Read only once, in the static block: 0 selects debuglist, 1 selects onlineTestList, and any
     * other value, including the default 2, selects onlineList. Setting this field at run time
     * does not change singlelist.
     */
    public static int debug = 2;//0 开发环境  1 测试环境  其他 线上

    /*
    * 推送相关
     */
    public static final String TUISONGONLogout = server("http://203.0.113.10:8080/PushService/save_devices!modify_clientId");
    /**
     * These two constants are resolved through server() during their own field initialisation,
     * before the static block runs. They do not depend on debug and are the same for every target.
     */
    public static final String TUISONGOUT = server("http://203.0.113.10:8080/PushService/save_devices!add_device");

    static {
        // The static block relies on the maps above already being created, which holds because
        // static initialisers run in source order. debuglist also holds keys that onlineList
        // lacks, such as URL_CHECKOUT_DELETE, URL_REORDER and POSTUPDATESTIME_STRING.
        debuglist.put("GETACTIVITYURL", "http://192.168.126.40/crm/api/getaddpic.html");
        debuglist.put("GETMANAGEHEADIMAGEURL", "http://192.168.126.40/crm/api/getmymanager.html");
        debuglist.put("POSTQUESTION", "http://192.168.126.40/crm/api/question.html");
        debuglist.put("POSTIWANT", "http://192.168.126.40/crm/api/iwant.html");
        debuglist.put("POSTCONTACTHISTORY", "http://192.168.126.40/crm/api/contact_history.html");
        debuglist.put("GETUPDATEHISTORY", "http://192.168.126.40/crm/api/update_contact_history.html");
        debuglist.put("POSTGETIWANTHISTORY", "http://192.168.126.40/crm/api/iwant_history.html");
        debuglist.put("POSTLEAVEWORD", "http://192.168.126.40/crm/api/get_leave_message_count.html");//有无新留言
        debuglist.put("POSTAPPLYMANAGEHEAD", "http://192.168.126.40/crm/api/applymymanager.html");
        debuglist.put("POSTSEARCH", "https://m.api.weibo.com/2/messages/reply.json");
        debuglist.put("POSTLOGINOLD", "http://192.168.126.40/mapi/cif/index.php");
        debuglist.put("POSTLOGINNEW", "http://192.168.126.40/newapi/user/login.html");
        debuglist.put("POSTLOGINTOKENOLD", "http://192.168.126.40/mapi/cif/index.php");
        debuglist.put("POSTLOGINTOKENNEW", "http://192.168.126.40/newapi/user/tokenlogin.html");
        debuglist.put("POSTLGETGOLD", "http://192.168.126.40/mapi/cif/index.php");
        debuglist.put("POSTALL", "http://192.168.126.40/mapi/cif/index.php");
        debuglist.put("POSTCART", "http://192.168.126.40/newapi/cart/checkout.html");
        debuglist.put("POSTREPEATECART", "http://192.168.126.40/mapi/devuser/checkout.html");
        debuglist.put("POSTREPEATECARTRE", "http://192.168.126.40/newapi/cart/repeatorder.html");
        debuglist.put("POSTSHOPING", "http://192.168.126.40/mapi/devuser/index.php");
        debuglist.put("POSTSHOPINGNEW", "http://192.168.126.40/newapi/cart/add.html");
        debuglist.put("POSTDELETESHOPING", "http://192.168.126.40/newapi/cart/del.html");
        debuglist.put("POSTUPDATESHOPING", "http://192.168.126.40/newapi/cart/edit.html");
        debuglist.put("POSTUPDATESTIME_STRING", "http://192.168.126.40/newapi/order/delivertime.html");
        debuglist.put("POSTUPDATESTIME_STRINGOLD", "http://192.168.126.40/mapi/cif/index.php");
        debuglist.put("URL_PAYNOW", "http://192.168.126.40/mapi/devuser/paynow.html");
        debuglist.put("URL_MESSAGE", "http://192.168.126.40/mapi/devuser/message.html");
        debuglist.put("URL_ABOUT_US", "http://192.168.126.40/mapi/devuser/about_us.html");
        debuglist.put("URL_ORDER", "http://192.168.126.40/mapi/devuser/order_confirmation.html");
        debuglist.put("URL_MENAGER_LIVECHART", "http://192.168.126.40:5001/cus.html");
        debuglist.put("URL_CONFIG", "http://api.shop.example/app_config.php");
        debuglist.put("URL_CHECKOUT_DELETE", "http://192.168.126.40/mapi/devuser/del_item");
        debuglist.put("URL_REORDER", "http://192.168.126.40/mapi/devuser/checkout.html");
        debuglist.put("URL_MENAGER_INFO", "http://192.168.126.40/crm/api/getmymanager.html");//获取maneger

        // Push-service keys exist only in debuglist and onlineTestList. With the default debug
        // value, get on singlelist returns null for TUISONGON, TUISONGONAPP and TUISONGOUT, so
        // callers must handle a missing key.
        debuglist.put("TUISONGON", "http://192.168.126.83:8080/PushService/save_devices!add_device");
        debuglist.put("TUISONGONAPP", "http://10.211.55.4:8080/PushService/save_devices!add_device");
        debuglist.put("TUISONGOUT", "http://192.168.126.83:8080/PushService/save_devices!modify_clientId");


        // The keys here are a subset of those in the other two maps. Any key not put here gives
        // null when onlineList is the selected map.
        onlineList.put("GETACTIVITYURL", "http://crm.shop.example/api/getaddpic.html");
        onlineList.put("GETMANAGEHEADIMAGEURL", "http://crm.shop.example/api/getmymanager.html");
        onlineList.put("POSTQUESTION", "http://crm.shop.example/api/question.html");
        onlineList.put("POSTIWANT", "http://crm.shop.example/api/iwant.html");
        onlineList.put("POSTCONTACTHISTORY", "http://crm.shop.example/api/contact_history.html");
        onlineList.put("GETUPDATEHISTORY", "http://crm.shop.example/api/update_contact_history.html");
        onlineList.put("POSTGETIWANTHISTORY", "http://crm.shop.example/api/iwant_history.html");
        onlineList.put("POSTLEAVEWORD", "http://crm.shop.example/api/get_leave_message_count.html");//有无新留言
        onlineList.put("POSTAPPLYMANAGEHEAD", "http://crm.shop.example/api/applymymanager.html");
        onlineList.put("POSTSEARCH", "https://m.api.weibo.com/2/messages/reply.json");
        onlineList.put("POSTLOGINOLD", "https://192.168.126.40/mapi/cif/index.php");
        onlineList.put("POSTLOGINNEW", "https://api2.shop.example/user/login.html");
        onlineList.put("POSTLOGINTOKENOLD", "https://192.168.126.40/mapi/cif/index.php");
        onlineList.put("POSTLOGINTOKENNEW", "https://api2.shop.example/user/tokenlogin.html");
        onlineList.put("POSTLGETGOLD", "http://api.shop.example/cif/index.php");
        onlineList.put("POSTALL", "http://api.shop.example/cif/index.php");
        onlineList.put("POSTCART", "http://api2.shop.example/cart/checkout.html");
        onlineList.put("POSTREPEATECART", "http://192.168.126.40/mapi/devuser/checkout.html");
        onlineList.put("POSTREPEATECARTRE", "http://api2.shop.example/cart/repeatorder.html");
        onlineList.put("POSTSHOPING", "http://192.168.126.40/mapi/devuser/index.php");
        onlineList.put("POSTSHOPINGNEW", "http://api2.shop.example/cart/add.html");
        onlineList.put("POSTDELETESHOPING", "http://api2.shop.example/cart/del.html");
        onlineList.put("POSTUPDATESHOPING", "http://api2.shop.example/cart/edit.html");
        onlineList.put("POSTUPDATESTIME_STRINGOLD", "http://api.shop.example/cif/index.php");
        onlineList.put("URL_PAYNOW", "http://api.shop.example/wap/paynow.html");
        onlineList.put("URL_MESSAGE", "http://api.shop.example/wap/message.html");
        onlineList.put("URL_ABOUT_US", "http://api.shop.example/wap/about_us.html");
        onlineList.put("URL_ORDER", "http://api.shop.example/wap/order_confirmation.html");
        onlineList.put("URL_MENAGER_LIVECHART", "http://chat.shop.example:5001/cus.html");
        onlineList.put("URL_CONFIG", "http://api.shop.example/app_config.php");
        onlineList.put("URL_MENAGER_INFO", "http://crm.shop.example/api/getmymanager.html");

        // Holds every key that debuglist holds, so the dev and test targets can be swapped without
        // keys going missing.
        onlineTestList.put("GETACTIVITYURL", "http://crm-test.shop.example/api/getaddpic.html");
        onlineTestList.put("GETMANAGEHEADIMAGEURL", "http://crm-test.shop.example/api/getmymanager.html");
        onlineTestList.put("POSTQUESTION", "http://crm-test.shop.example/api/question.html");
        onlineTestList.put("POSTIWANT", "http://crm-test.shop.example/api/iwant.html");
        onlineTestList.put("POSTCONTACTHISTORY", "http://crm-test.shop.example/api/contact_history.html");
        onlineTestList.put("GETUPDATEHISTORY", "http://crm-test.shop.example/api/update_contact_history.html");
        onlineTestList.put("POSTGETIWANTHISTORY", "http://crm-test.shop.example/api/iwant_history.html");
        onlineTestList.put("POSTLEAVEWORD", "http://crm-test.shop.example/api/get_leave_message_count.html");//有无新留言
        onlineTestList.put("POSTAPPLYMANAGEHEAD", "http://crm-test.shop.example/api/applymymanager.html");
        onlineTestList.put("POSTSEARCH", "https://m.api.weibo.com/2/messages/reply.json");
        onlineTestList.put("POSTLOGINOLD", "http://192.168.126.40/mapi/cif/index.php");
        onlineTestList.put("POSTLOGINNEW", "http://api-test2.shop.example/user/login.html");
        onlineTestList.put("POSTLOGINTOKENOLD", "http://192.168.126.40/mapi/cif/index.php");
        onlineTestList.put("POSTLOGINTOKENNEW", "http://api-test2.shop.example/user/tokenlogin.html");
        onlineTestList.put("POSTLGETGOLD", "http://api-test.shop.example/cif/index.php");
        onlineTestList.put("POSTALL", "http://api-test.shop.example/cif/index.php");
        onlineTestList.put("POSTCART", "http://api-test2.shop.example/cart/checkout.html");
        onlineTestList.put("POSTREPEATECART", "http://192.168.126.40/mapi/devuser/checkout.html");
        onlineTestList.put("POSTREPEATECARTRE", "http://api-test2.shop.example/cart/repeatorder.html");
        onlineTestList.put("POSTSHOPING", "http://192.168.126.40/mapi/devuser/index.php");
        onlineTestList.put("POSTSHOPINGNEW", "http://api-test2.shop.example/cart/add.html");
        onlineTestList.put("POSTDELETESHOPING", "http://api-test2.shop.example/cart/del.html");
        onlineTestList.put("POSTUPDATESHOPING", "http://api-test2.shop.example/cart/edit.html");
        onlineTestList.put("POSTUPDATESTIME_STRING", "http://192.168.126.40/newapi/order/delivertime.html");
        onlineTestList.put("POSTUPDATESTIME_STRINGOLD", "http://api-test.shop.example/cif/index.php");
        onlineTestList.put("URL_PAYNOW", "http://api-test.shop.example/wap/paynow.html");
        onlineTestList.put("URL_MESSAGE", "http://api-test.shop.example/wap/message.html");
        onlineTestList.put("URL_ABOUT_US", "http://api-test.shop.example/wap/about_us.html");
        onlineTestList.put("URL_ORDER", "http://api-test.shop.example/wap/order_confirmation.html");
        onlineTestList.put("URL_MENAGER_LIVECHART", "http://chat.shop.example:5001/cus.html");
        onlineTestList.put("URL_CONFIG", "http://api-test.shop.example/app_config.php");
        onlineTestList.put("URL_CHECKOUT_DELETE", "http://192.168.126.40/mapi/devuser/del_item");
        onlineTestList.put("URL_REORDER", "http://192.168.126.40/mapi/devuser/checkout.html");
        onlineTestList.put("URL_MENAGER_INFO", "http://crm-test.shop.example/api/getmymanager.html");

        onlineTestList.put("TUISONGON", "http://192.168.126.83:8080/PushService/save_devices!add_device");
        onlineTestList.put("TUISONGONAPP", "http://10.211.55.4:8080/PushService/save_devices!add_device");
        onlineTestList.put("TUISONGOUT", "http://192.168.126.83:8080/PushService/save_devices!modify_clientId");

        // The chosen map is shared, not copied, so the rewrite on the next line changes the
        // entries of that map itself.
        if (debug == 0) {
            singlelist = debuglist;
        } else if (debug == 1) {
            singlelist = onlineTestList;
        } else {
            singlelist = onlineList;
        }
        // Changing values through Map.Entry.setValue while iterating is allowed on a HashMap
        // because no key is added or removed. Only the selected map is rewritten, and only once,
        // since this block runs a single time per class load.
        for (java.util.Map.Entry<String, String> e : singlelist.entrySet()) e.setValue(server(e.getValue()));

    }

    public static String server(String url) {
        String s = System.getProperty("igvault.server");
        return s == null ? url : s + url.replaceFirst("^\\w+://[^/]*", "");
    }

}
