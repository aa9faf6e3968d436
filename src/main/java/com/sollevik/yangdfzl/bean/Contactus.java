/*
 * Contact data from the server: a phone string and an about string, read through getters.
 */
package com.sollevik.yangdfzl.bean;

// 联系我们: 电话和关于页面
public class Contactus {
    private String phone;
    private String about;

    public String getPhone() {
        return phone;
    }

    public String getAbout() {
        return about;
    }
}
