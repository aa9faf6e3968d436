/*
 * Plain data holder for one hospital entry; Gson fills its private fields from the server JSON and
 * callers only read them.
 */
package com.sollevik.yangdfzl.bean;

// 医院
public class Articlec {
    private String id;
    private String title;
    private String describe;
    private String img;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImg() {
        return img;
    }
}
