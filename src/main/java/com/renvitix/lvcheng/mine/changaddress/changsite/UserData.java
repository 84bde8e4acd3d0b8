/*
 * Holds the five profile values posted when the region changes; they are fixed at construction,
 * with no setters.
 */
package com.renvitix.lvcheng.mine.changaddress.changsite;

public class UserData {
    private String userId;
    private String nickName;
    private String sex;
    private String birthday;
    private String region;

    public UserData(String userId, String nickName, String sex, String birthday, String region) {
        this.userId = userId;
        this.nickName = nickName;
        this.sex = sex;
        this.birthday = birthday;
        this.region = region;
    }

    @Override
    public String toString() {
        // Lists every field, including region, so the logged request shows the chosen place.
        return "UserData{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", region='" + region + '\'' +
                '}';
    }
}
