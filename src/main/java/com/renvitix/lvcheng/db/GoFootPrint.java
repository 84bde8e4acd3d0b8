/*
 * Stores one footprint entry together with a copy of its author's profile figures: nickname,
 * avatar URL, fan, footprint, country and friend counts, and follow state. Everything lives in a
 * single LitePal row, so these author values change only when a caller sets them and saves the row
 * again. Every field except id is a String, counts included. The class defines only accessors and
 * toString; persistence goes through inherited DataSupport methods.
 */
package com.renvitix.lvcheng.db;

import org.litepal.crud.DataSupport;

public class GoFootPrint extends DataSupport {
    /**
     * Local primary key assigned by LitePal on save; it is separate from footPrintId.
     */
    private int id;//自增id
    /**
     * footPrintId, vsId and vs_info_id are plain strings. GoResource carries fields with the same
     * names, but no LitePal association is declared, so any link between the two tables comes from
     * equal string values in a query.
     */
    private String footPrintId;//脚印id
    private String vsId;//内容id
    private String userId;//用户id
    private String vs_info_id;//资源id
    /**
     * The counts are text, so changing one means parsing it first: Integer.parseInt("12") + 1
     * gives 13, which must be written back as "13" before saving.
     */
    private String fansNum;//粉丝数量
    private String footNum;//脚印数量
    private String countryNum;//国家列表数量
    private String friendNum;//好友数量
    /**
     * Follow state is held as a String and is null when never set, so calling equals on it
     * directly throws; compare against the constant instead.
     */
    private String isFollow;//是否已经关注
    private String subTitle;//副标题
    private String nickName;//昵称
    /**
     * Time is kept as text with no format check, so ordering by it is only chronological if every
     * writer uses the same fixed-width format.
     */
    private String footPrintTime;//脚印时间
    private String headIamgeUrl;//头像URL
    private String vsTyep;//脚印内容类型
    /**
     * Holds the entry body as free text whose kind is given by vsTyep; nothing here checks that
     * the two agree.
     */
    private String content;//脚印内容


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFootPrintId() {
        return footPrintId;
    }

    public void setFootPrintId(String footPrintId) {
        this.footPrintId = footPrintId;
    }

    public String getVsId() {
        return vsId;
    }

    public void setVsId(String vsId) {
        this.vsId = vsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVs_info_id() {
        return vs_info_id;
    }

    public void setVs_info_id(String vs_info_id) {
        this.vs_info_id = vs_info_id;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getFootNum() {
        return footNum;
    }

    public void setFootNum(String footNum) {
        this.footNum = footNum;
    }

    public String getCountryNum() {
        return countryNum;
    }

    public void setCountryNum(String countryNum) {
        this.countryNum = countryNum;
    }

    public String getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(String friendNum) {
        this.friendNum = friendNum;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFootPrintTime() {
        return footPrintTime;
    }

    public void setFootPrintTime(String footPrintTime) {
        this.footPrintTime = footPrintTime;
    }

    public String getHeadIamgeUrl() {
        return headIamgeUrl;
    }

    public void setHeadIamgeUrl(String headIamgeUrl) {
        this.headIamgeUrl = headIamgeUrl;
    }

    public String getVsTyep() {
        return vsTyep;
    }

    public void setVsTyep(String vsTyep) {
        this.vsTyep = vsTyep;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Lists all 16 fields in declaration order. Null values print as 'null' inside the quotes.
        return "GoFootPrint{" +
                "id=" + id +
                ", footPrintId='" + footPrintId + '\'' +
                ", vsId='" + vsId + '\'' +
                ", userId='" + userId + '\'' +
                ", vs_info_id='" + vs_info_id + '\'' +
                ", fansNum='" + fansNum + '\'' +
                ", footNum='" + footNum + '\'' +
                ", countryNum='" + countryNum + '\'' +
                ", friendNum='" + friendNum + '\'' +
                ", isFollow='" + isFollow + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", nickName='" + nickName + '\'' +
                ", footPrintTime='" + footPrintTime + '\'' +
                ", headIamgeUrl='" + headIamgeUrl + '\'' +
                ", vsTyep='" + vsTyep + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
