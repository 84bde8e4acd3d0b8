/*
 * Request body carrying an id, a share type, a template htmlVersion and a tipType, in addition to
 * BaseBean's token, user, platform and version. The shareType parameter is stored in the field
 * named type.
 */
package com.renvitix.lvcheng.track;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class UsetFootOrTravelRequestBean extends BaseBean {
    private String id;
    private String type;
    private String htmlVersion;
    private String tipType;

    public UsetFootOrTravelRequestBean(String tokenId, String userId, String platform, String version, String mId, String shareType, String htmlVersion,String tipType) {
        super(tokenId, userId, platform, version);
        id = mId;
        type = shareType;
        this.htmlVersion = htmlVersion;
        this.tipType = tipType;
    }
}
