/*
 * Wraps each server reply: a result code, a message, and a result value carrying whichever payload
 * the endpoint returned. Gson maps JSON keys to the field names here by name, so renaming a field
 * stops that key from being parsed. Update holds the latest-version record that UpdateManager
 * compares with the installed version.
 */
package com.sollevik.yangdfzl.bean;

import java.util.ArrayList;

// 服务器的每个应答: {"resultcode":"200","resultmsg":"…","resultvalue":{…}}
public class ResponseData {
    /**
     * Kept as a string, so success is tested with "200".equals(...) rather than a numeric
     * comparison, as UpdateManager does.
     */
    private String resultcode;
    private String resultmsg;
    /**
     * Null when the JSON has no resultvalue key.
     */
    private Resultvalue resultvalue;

    public String getResultcode() {
        return resultcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public Resultvalue getResultvalue() {
        return resultvalue;
    }

    /**
     * Holds every payload any endpoint may send. Gson sets only the keys present in a given reply
     * and leaves the rest null, so callers must null-check the field they read.
     */
    public static class Resultvalue {
        private ArrayList<Selkeyword> selkeyword;
        private Contactus contactus;
        private ArrayList<Category> category;
        private ArrayList<Shuffling> shuffling;
        private String selswt;
        private ArrayList<Onecaseswt> onecaseswt;
        private ArrayList<Articlec> articlec;
        private ArrayList<Categorya> categorya;
        private ArrayList<Categoryd> categoryd;
        private User user;
        private Update update;

        public ArrayList<Selkeyword> getSelkeyword() {
            return selkeyword;
        }

        public Contactus getContactus() {
            return contactus;
        }

        public ArrayList<Category> getCategory() {
            return category;
        }

        public ArrayList<Shuffling> getShuffling() {
            return shuffling;
        }

        public String getSelswt() {
            return selswt;
        }

        public ArrayList<Onecaseswt> getOnecaseswt() {
            return onecaseswt;
        }

        public ArrayList<Articlec> getArticlec() {
            return articlec;
        }

        public ArrayList<Categorya> getCategorya() {
            return categorya;
        }

        public ArrayList<Categoryd> getCategoryd() {
            return categoryd;
        }

        public User getUser() {
            return user;
        }

        public Update getUpdate() {
            return update;
        }
    }

    // 最新版本
    public static class Update {
        /**
         * UpdateManager compares this with the installed app's versionCode; a strictly larger
         * value triggers the update dialog.
         */
        private int versionCode;
        private String versionName;
        /**
         * Opened with an ACTION_VIEW intent when the user accepts the update.
         */
        private String url;
        /**
         * Shown as the message body of the update dialog.
         */
        private String log;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUrl() {
            return url;
        }

        public String getLog() {
            return log;
        }
    }
}
