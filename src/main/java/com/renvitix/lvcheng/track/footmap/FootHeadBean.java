/*
 * Carries one paged request: the four common fields go to BaseBean's constructor, and the page
 * number and page size are kept as strings.
 */
package com.renvitix.lvcheng.track.footmap;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

/**
 * Describe:足迹地图头部 (/userFoot/head) 的请求：分页的页码 pageNum 和每页条数 pageCount。
 */
public class FootHeadBean extends BaseBean {
    private String pageNum;
    private String pageCount;

    public FootHeadBean(String tokenId, String userId, String platform, String version, String pageNum, String pageCount) {
        super(tokenId, userId, platform, version);
        this.pageNum = pageNum;
        this.pageCount = pageCount;
    }
}
