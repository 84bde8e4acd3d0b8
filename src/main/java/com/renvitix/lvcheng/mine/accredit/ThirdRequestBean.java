/*
 * Holds one bind request: the first four constructor arguments go to BaseBean and the rest to the
 * five fields here.
 */
package com.renvitix.lvcheng.mine.accredit;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

/**
 * Body of the bind request; the base fields carry token, user id, platform and version,
 * and these carry the third-party identity.
 */
public class ThirdRequestBean extends BaseBean {
    private String type;
    private String account;
    private String thirdId;
    private String thirdTokenId;
    private String password;

    /**
     * The argument order differs from the field order, with password before thirdId and
     * thirdTokenId; AccreditActivity passes an empty password.
     */
    public ThirdRequestBean(String tokenId, String userId, String platform, String version, String type, String account, String password,
                            String thirdId, String thirdTokenId) {
        super(tokenId, userId, platform, version);
        this.type = type;
        this.account = account;
        this.thirdId = thirdId;
        this.thirdTokenId = thirdTokenId;
        this.password = password;
    }

    @Override
    public String toString() {
        // Prints only the fields of this class, not the inherited token, user id, platform or
        // version.
        return "ThirdRequestBean{" +
                "type='" + type + '\'' +
                ", account='" + account + '\'' +
                ", thirdId='" + thirdId + '\'' +
                ", thirdTokenId='" + thirdTokenId + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
