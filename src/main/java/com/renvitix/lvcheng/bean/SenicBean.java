/*
 * Request bean carrying one ID, stored as a string, beside the shared token, user, platform and
 * version fields.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

/**
 * Function: 查看景点类
 */
public class SenicBean extends BaseBean {

    //景点id
    private String id;

    public SenicBean(String tokenId, String userId, String platform, String version, String id) {
        super(tokenId, userId, platform, version);
        this.id = id;
    }
}
