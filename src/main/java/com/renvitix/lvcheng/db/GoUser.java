/*
 * Keeps a user's account and profile as one LitePal table row: login token and type, contact
 * details, password fields, social counts, push and visibility preferences, and audit fields. All
 * values are text except id and is_black, which is a primitive boolean defaulting to false. Counts
 * and yes/no settings are therefore parsed or compared as strings by callers. The class has no
 * logic beyond accessors and toString; loading and saving go through inherited DataSupport methods
 * such as save, update and the static find queries.
 */
package com.renvitix.lvcheng.db;

import org.litepal.crud.DataSupport;

public class GoUser extends DataSupport {
    /**
     * Local primary key assigned by LitePal on the first save; tokenId is a separate value.
     */
    private int id;//自增id
    private String tokenId;  //登录时返回的Id
    private String phone; //用户手机号
    private String head_url;//头像Url
    private String email;//用户邮箱
    private String login_type;//登录类型
    private String passwd;//密码
    private String passwd_md5;//密码MD5
    private String wechat_num;//微信号
    /**
     * The counts are text. Raising foot_num from "7" to "8" takes Integer.parseInt, an add, and
     * String.valueOf before calling setFoot_num, and a null or non-numeric count throws during
     * parsing.
     */
    private String foot_num;//脚印量（游历点）
    private String country_num;//国家数量
    private String fans_num;//粉丝数量
    private String friend_num;//朋友数量
    private String wechat_open_num;
    private String follow_num;//关注数量
    private String nick_name;//昵称
    /**
     * The preference flags from here through wifi_download, apart from is_black, are Strings
     * rather than booleans. An unset flag is null, not false, so test them with the expected
     * constant on the left of equals.
     */
    private String is_push_notice;//是否推消息
    private String is_push_friend;
    private String is_visible_fans;//是否粉丝可见
    private String is_visible_friend;//自己好友可见
    /**
     * The only boolean column; unlike the String flags it can never be null and starts false on
     * every new object.
     */
    private boolean is_black;//是否加入黑名单
    /**
     * Deletion marker held as text. Rows stay in the table whatever it holds, so queries must
     * filter on it explicitly.
     */
    private String isdel;//是否删除
    private String creator;//创建人
    private String sex;//性别
    private String editor;//最后修改人
    private String wifi_download;//是否wifi下载
    /**
     * Creation and edit times are plain strings with no format enforced; ordering by them only
     * works if every writer uses the same fixed-width format.
     */
    private String create_time;    //创建时间
    private String edit_time;      //最后修改时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getPasswd_md5() {
        return passwd_md5;
    }

    public void setPasswd_md5(String passwd_md5) {
        this.passwd_md5 = passwd_md5;
    }

    public String getWechat_num() {
        return wechat_num;
    }

    public void setWechat_num(String wechat_num) {
        this.wechat_num = wechat_num;
    }

    public String getFoot_num() {
        return foot_num;
    }

    public void setFoot_num(String foot_num) {
        this.foot_num = foot_num;
    }

    public String getCountry_num() {
        return country_num;
    }

    public void setCountry_num(String country_num) {
        this.country_num = country_num;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getFriend_num() {
        return friend_num;
    }

    public void setFriend_num(String friend_num) {
        this.friend_num = friend_num;
    }

    public String getWechat_open_num() {
        return wechat_open_num;
    }

    public void setWechat_open_num(String wechat_open_num) {
        this.wechat_open_num = wechat_open_num;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getIs_push_notice() {
        return is_push_notice;
    }

    public void setIs_push_notice(String is_push_notice) {
        this.is_push_notice = is_push_notice;
    }

    public String getIs_push_friend() {
        return is_push_friend;
    }

    public void setIs_push_friend(String is_push_friend) {
        this.is_push_friend = is_push_friend;
    }

    public String getIs_visible_fans() {
        return is_visible_fans;
    }

    public void setIs_visible_fans(String is_visible_fans) {
        this.is_visible_fans = is_visible_fans;
    }

    public String getIs_visible_friend() {
        return is_visible_friend;
    }

    public void setIs_visible_friend(String is_visible_friend) {
        this.is_visible_friend = is_visible_friend;
    }

    /**
     * Read the blacklist flag through is_black(); there is no getIs_black method, and the setter
     * uses the setIs_black name.
     */
    public boolean is_black() {
        return is_black;
    }

    public void setIs_black(boolean is_black) {
        this.is_black = is_black;
    }

    public String getIsdel() {
        return isdel;
    }

    public void setIsdel(String isdel) {
        this.isdel = isdel;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getWifi_download() {
        return wifi_download;
    }

    public void setWifi_download(String wifi_download) {
        this.wifi_download = wifi_download;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    @Override
    public String toString() {
        // Builds a one-line text of all 28 fields in declaration order. is_black prints as true or
        // false without quotes, while null Strings print as 'null' inside quotes.
        return "GoUser{" +
                "id=" + id +
                ", tokenId='" + tokenId + '\'' +
                ", phone='" + phone + '\'' +
                ", head_url='" + head_url + '\'' +
                ", email='" + email + '\'' +
                ", login_type='" + login_type + '\'' +
                ", passwd='" + passwd + '\'' +
                ", passwd_md5='" + passwd_md5 + '\'' +
                ", wechat_num='" + wechat_num + '\'' +
                ", foot_num='" + foot_num + '\'' +
                ", country_num='" + country_num + '\'' +
                ", fans_num='" + fans_num + '\'' +
                ", friend_num='" + friend_num + '\'' +
                ", wechat_open_num='" + wechat_open_num + '\'' +
                ", follow_num='" + follow_num + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", is_push_notice='" + is_push_notice + '\'' +
                ", is_push_friend='" + is_push_friend + '\'' +
                ", is_visible_fans='" + is_visible_fans + '\'' +
                ", is_visible_friend='" + is_visible_friend + '\'' +
                ", is_black=" + is_black +
                ", isdel='" + isdel + '\'' +
                ", creator='" + creator + '\'' +
                ", sex='" + sex + '\'' +
                ", editor='" + editor + '\'' +
                ", wifi_download='" + wifi_download + '\'' +
                ", create_time='" + create_time + '\'' +
                ", edit_time='" + edit_time + '\'' +
                '}';
    }
}
