/*
 * Search keyword entry from server JSON, holding only its title.
 */
package com.sollevik.yangdfzl.bean;

// 搜索关键词
public class Selkeyword {
    private String title;

    public String getTitle() {
        return title;
    }
}
