/*
 * Request body for registering a user's basic profile. The four common values go to BaseRequest,
 * while the nickname, sex, birthday and region strings are stored unchanged, with no checking of
 * format or null.
 */
package com.renvitix.lvcheng.mine.talent;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class UserMessageRegisterBean extends BaseRequest {
    private String nickName;
    private String  sex;
    private String birthday;
    private String region;
    public UserMessageRegisterBean(String tokenId, String userId, String platform, String version,
                                   String nickName,String  sex,
                                   String birthday,
                                   String region) {
        super(tokenId, userId, platform, version);
        this.nickName       = nickName;
        this.sex            = sex;
        this.birthday       = birthday;
        this.region         = region;
    }

    /**
     * Prints only the four fields declared here; the values passed to super are not included.
     */
    @Override
    public String toString() {
        return "UserMessageRegisterBean{" +
                "nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", region='" + region + '\'' +
                '}';
    }
}
