/*
 * Carousel slide from server JSON: an image string and the link it points to.
 */
package com.sollevik.yangdfzl.bean;

// 轮播图
public class Shuffling {
    private String img;
    private String link;

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
