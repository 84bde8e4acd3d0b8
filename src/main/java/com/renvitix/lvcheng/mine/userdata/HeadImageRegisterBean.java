/*
 * Carries a head image URL along with the token, user, platform and version fields that BaseBean
 * handles. toString reports only that URL.
 */
package com.renvitix.lvcheng.mine.userdata;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class HeadImageRegisterBean extends BaseBean {
    private String headUrl;

    public HeadImageRegisterBean(String tokenId, String userId, String platform, String version, String headUrl) {
        super(tokenId, userId, platform, version);
        this.headUrl = headUrl;
    }

    @Override
    public String toString() {
        return "HeadImageRegisterBean{" +
                "headImg='" + headUrl + '\'' +
                '}';
    }
}
