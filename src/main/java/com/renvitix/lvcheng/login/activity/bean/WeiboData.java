/*
 * User profile read after Weibo authorization: id, display name, gender letter, avatar URL and the
 * latest post, whose id is its only kept field. Everything is read-only through getters.
 */
package com.renvitix.lvcheng.login.activity.bean;

/**
 * Describe:微博授权后取到的用户信息(只取用到的字段; 数字 id 按字符串取)
 */
public class WeiboData {
    private String id;
    private String name;
    /** m 男, f 女 */
    private String gender;
    private String profile_image_url;
    private StatusBean status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public StatusBean getStatus() {
        return status;
    }

    /** 用户最近的一条微博 */
    public static class StatusBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
