package com.sollevik.yangdfzl.app.constans;

import com.loopj.android.http.RequestParams;

// 接口地址和请求参数
public class HttpConstants {
    // 服务器地址: stubs/server 的替身服务器在本机这里监听
    public static final String HOST = "http://localhost:8089/";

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

    public static RequestParams indexpic(String city) {
        RequestParams params = new RequestParams();
        params.put("city", city);
        return params;
    }

    public static RequestParams indexpic(String title, String city) {
        RequestParams params = new RequestParams();
        params.put("title", title);
        params.put("city", city);
        return params;
    }

    public static RequestParams sortsel(String category, String page, String pageSize) {
        RequestParams params = new RequestParams();
        params.put("category", category);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return params;
    }

    // 设备信息
    public static RequestParams Add_ClientS(String phone, String address, String province, String city,
                                            String appid, String longitude, String altitude, String channel,
                                            String brand, String height, String width, String mac,
                                            String header, String appid2, String useragent) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("address", address);
        params.put("province", province);
        params.put("city", city);
        params.put("appid", appid);
        params.put("longitude", longitude);
        params.put("altitude", altitude);
        params.put("channel", channel);
        params.put("brand", brand);
        params.put("height", height);
        params.put("width", width);
        params.put("mac", mac);
        params.put("header", header);
        params.put("appid2", appid2);
        params.put("useragent", useragent);
        return params;
    }

    public static RequestParams ChangePassword(String oldPwd, String telphone, String newPwd) {
        RequestParams params = new RequestParams();
        params.put("oldpwd", oldPwd);
        params.put("telphone", telphone);
        params.put("newpwd", newPwd);
        return params;
    }

    public static RequestParams ChangeNickname(String telphone, String name) {
        RequestParams params = new RequestParams();
        params.put("telphone", telphone);
        params.put("name", name);
        return params;
    }

    public static RequestParams login(String telphone, String pwd) {
        RequestParams params = new RequestParams();
        params.put("telphone", telphone);
        params.put("pwd", pwd);
        return params;
    }

    public static RequestParams headpic(String telphone, String face) {
        RequestParams params = new RequestParams();
        params.put("telphone", telphone);
        params.put("face", face);
        return params;
    }

    public static RequestParams booking(String name, String phone, String city, String diseasetype) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("phone", phone);
        params.put("city", city);
        params.put("diseasetype", diseasetype);
        return params;
    }
}
