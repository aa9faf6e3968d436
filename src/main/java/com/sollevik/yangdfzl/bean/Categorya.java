package com.sollevik.yangdfzl.bean;

// 文章
public class Categorya {
    private String id;
    private String title;
    private String describe;
    private String time;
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

    public String getTime() {
        return time;
    }

    public String getImg() {
        return img;
    }
}
