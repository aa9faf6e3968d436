/*
 * Endpoint URLs and request-parameter builders. Each URL is HOST followed by a path name. Each
 * builder hands name/value pairs to one shared helper that fills a RequestParams, and callers pass
 * the URL and params together to ReasonActivity.get. Parameter names must match what the server
 * reads, for example "pagesize" in lower case for sortsel.
 */
package com.sollevik.yangdfzl.app.constans;

import com.loopj.android.http.RequestParams;

// 接口地址和请求参数
public class HttpConstants {
    // 服务器地址: stubs/server 的替身服务器在本机这里监听
    public static final String HOST = "http://localhost:8089/";

    /**
     * Each URL is built once when the class is initialised, for example login becomes HOST
     * followed by "login".
     */
    public static String selkeyword = HOST + "selkeyword";
    public static String contactus = HOST + "contactus";
    public static String category = HOST + "category";
    public static String listpic = HOST + "listpic";
    public static String selswt = HOST + "selswt";
    public static String onecaseswt = HOST + "onecaseswt";
    public static String articlec = HOST + "articlec";
    public static String categoryd = HOST + "categoryd";
    public static String Add_ClientS = HOST + "Add_ClientS";
    public static String rename = HOST + "rename";
    public static String ChangePassword = HOST + "ChangePassword";
    public static String login = HOST + "login";
    public static String headpic = HOST + "headpic";
    public static String booking = HOST + "booking";
    public static String update = HOST + "update";

    // 参数名与值交替给出
    private static RequestParams params(String... namesAndValues) {
        // Names and values alternate: params("title", "t", "city", "c") puts title=t at i=0 and
        // city=c at i=2, then stops at i=4. The count must be even, or namesAndValues[i + 1] runs
        // past the end.
        RequestParams params = new RequestParams();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Sends only city; the two-argument overload also sends title.
     */
    public static RequestParams indexpic(String city) {
        return params("city", city);
    }

    /**
     * ReasonActivity passes an empty city here, while Organization passes the province.
     */
    public static RequestParams indexpic(String title, String city) {
        return params("title", title, "city", city);
    }

    /**
     * Page values are strings; ProfessorActivity asks for "1" and "20".
     */
    public static RequestParams sortsel(String category, String page, String pageSize) {
        return params("category", category, "page", page, "pagesize", pageSize);
    }

    // 设备信息
    public static RequestParams Add_ClientS(String phone, String address, String province, String city,
                                            String appid, String longitude, String altitude, String channel,
                                            String brand, String height, String width, String mac,
                                            String header, String appid2, String useragent) {
        // Fifteen pairs, thirty arguments, with names in the same order as the method parameters.
        return params("phone", phone, "address", address, "province", province, "city", city,
                "appid", appid, "longitude", longitude, "altitude", altitude, "channel", channel,
                "brand", brand, "height", height, "width", width, "mac", mac,
                "header", header, "appid2", appid2, "useragent", useragent);
    }

    public static RequestParams ChangePassword(String oldPwd, String telphone, String newPwd) {
        return params("oldpwd", oldPwd, "telphone", telphone, "newpwd", newPwd);
    }

    public static RequestParams ChangeNickname(String telphone, String name) {
        return params("telphone", telphone, "name", name);
    }

    public static RequestParams login(String telphone, String pwd) {
        return params("telphone", telphone, "pwd", pwd);
    }

    public static RequestParams headpic(String telphone, String face) {
        return params("telphone", telphone, "face", face);
    }

    /**
     * Key names follow BookingActivity's inputs plus the city and disease type from its intent.
     */
    public static RequestParams booking(String name, String phone, String city, String diseasetype) {
        return params("name", name, "phone", phone, "city", city, "diseasetype", diseasetype);
    }
}
