/*
 * Carries profile fields for an update request, on top of the token, user id, platform and version
 * that the constructor hands to BaseBean. Every own field starts null and is filled through
 * setters, so a request holds only what the caller set; ChangeNameActivity sets only nickName and
 * sex.
 */
package com.renvitix.lvcheng.mine.changname;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class UserBean extends BaseBean{
    private String nickName;
    private String sex;
    private String birthday;
    private String headImg;
    private String headImg240;
    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUserProfileImg() {
        return userProfileImg;
    }

    public void setUserProfileImg(String userProfileImg) {
        this.userProfileImg = userProfileImg;
    }

    /**
     * Declared below its accessors; like region, it is left out of toString.
     */
    private String userProfileImg;

    /**
     * All four values go to BaseBean unchanged.
     */
    public UserBean(String tokenId, String userId, String platform, String version) {
        super(tokenId, userId, platform, version);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImg240() {
        return headImg240;
    }

    public void setHeadImg240(String headImg240) {
        this.headImg240 = headImg240;
    }

    @Override
    public String toString() {
        // Covers only the nickname, sex, birthday and two image fields. It leaves out region and
        // userProfileImg and does not call super, so the BaseBean values are not shown.
        return "UserBean{" +
                "nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", headImg='" + headImg + '\'' +
                ", headImg240='" + headImg240 + '\'' +
                '}';
    }
}
