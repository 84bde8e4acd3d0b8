/*
 * Request object for the footprint list: it adds a page number, a page count and htmlVersion, all
 * kept as strings, to the token, user, platform and version fields that the constructor passes to
 * BaseBean.
 */
package com.renvitix.lvcheng.track;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

/**
 * 描述: 足迹列表请求的bean类
 */

public class FootListRegisterBean extends BaseBean {
    private String pageNum;
    private String pageCount;
    private String htmlVersion;
    public FootListRegisterBean(String tokenId, String userId, String platform, String version,String pageNum, String pageCount, String htmlVersion) {
        super(tokenId, userId, platform, version);
        this.pageNum = pageNum;
        this.pageCount = pageCount;
        this.htmlVersion = htmlVersion;
    }
}
