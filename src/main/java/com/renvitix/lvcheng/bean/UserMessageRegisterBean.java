package com.renvitix.lvcheng.bean;

/**
 * 类描述：会员信息注册接口
 */

public class UserMessageRegisterBean extends BaseBean {
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 用户性别
     */
    private String sex;
    /**
     * 用户生日
     */
    private String birthday;

    /**
     *
     * @param tokenId 用户身份令牌
     * @param userId 用户ID
     * @param platform 平台
     * @param version 版本号
     * @param nickName 用户昵称
     * @param sex 用户性别
     * @param birthday 用户生日
     */
    public UserMessageRegisterBean(String tokenId, String userId, String platform, String version, String nickName, String sex, String birthday) {
        // tokenId, userId, platform and version are handed to BaseBean; this class only adds the
        // profile fields.
        super(tokenId, userId, platform, version);
        this.nickName = nickName;
        this.sex = sex;
        this.birthday = birthday;
    }

    @Override
    public String toString() {
        // Only the three fields of this class are printed; the fields passed to BaseBean do not
        // appear in the output.
        return "UserMessageRegisterBean{" +
                "nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                '}';
    }
}
