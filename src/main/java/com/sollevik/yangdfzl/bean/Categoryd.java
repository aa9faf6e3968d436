/*
 * Expert entry read from the server response by Gson. All eight fields are strings with getters
 * and no setters, so an instance holds exactly what the JSON carried, and any key absent from the
 * JSON is left null.
 */
package com.sollevik.yangdfzl.bean;

// 专家
public class Categoryd {
    private String id;
    private String name;
    private String nname;
    private String hospital;
    private String title;
    private String describe;
    private String img;
    private String link;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNname() {
        return nname;
    }

    public String getHospital() {
        return hospital;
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

    public String getLink() {
        return link;
    }
}
