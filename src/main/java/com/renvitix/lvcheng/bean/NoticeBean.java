/*
 * Request bean for the notification switch, built from a token and user ID with platform and
 * version fixed by the constructor.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.bourn.bean.BaseBean;
import com.renvitix.lvcheng.global.AppConstant;

/**
 * <p>description：声音开关 <p>
 */
public class NoticeBean extends BaseBean {

    //isAllow	通知开关状态	‘0’开，‘1’关
    private String isAllow;

    /**
     * Platform is always sent as 1 and version comes from AppConstant.AppPublic.VERSION, so
     * callers pass only the token and the user ID.
     */
    public NoticeBean(String tokenId, String userId) {
        super(tokenId, userId, "1", AppConstant.AppPublic.VERSION);
    }

    /**
     * isAllow is not set by the constructor, so it stays null until setIsAllow runs.
     */
    public String getIsAllow() {
        return isAllow;
    }

    public void setIsAllow(String isAllow) {
        this.isAllow = isAllow;
    }
}
