/*
 * Article entry that reuses Articlec's four fields and adds a time string, all filled by Gson.
 */
package com.sollevik.yangdfzl.bean;

// 文章：医院的字段加上时间
public class Categorya extends Articlec {
    private String time;

    public String getTime() {
        return time;
    }
}
