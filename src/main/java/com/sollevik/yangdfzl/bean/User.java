/*
 * Logged-in user record. Unlike the other beans it has setters, so it can be built or changed
 * locally as well as parsed from JSON.
 */
package com.sollevik.yangdfzl.bean;

// 登录用户
public class User {
    private String id;
    private String telphone;
    private String pwd;
    private String face;
    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * its accessors.
     */
    public String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
