/*
 * Home-screen category parsed from server JSON; sort stays a String, so any numeric use needs a
 * conversion such as StringUtil.toInt.
 */
package com.sollevik.yangdfzl.bean;

// 首页分类, sort 决定打开哪个页面
public class Category {
    private String name;
    private String img;
    private String sort;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getSort() {
        return sort;
    }
}
