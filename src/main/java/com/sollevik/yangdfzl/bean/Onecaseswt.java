/*
 * Per-city online consultation link parsed from server JSON, held in one string field.
 */
package com.sollevik.yangdfzl.bean;

// 城市的在线咨询链接
public class Onecaseswt {
    private String link;

    public String getLink() {
        return link;
    }
}
