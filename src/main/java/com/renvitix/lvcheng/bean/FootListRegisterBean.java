/*
 * Request bean for paging the note list: a page number and a count, both sent as strings beside
 * the shared BaseBean fields.
 */
package com.renvitix.lvcheng.bean;

/**
 * Function: 游记列表
 */
public class FootListRegisterBean extends BaseBean {

    /**
     * Kept as strings, so any numeric checks on these values are left to callers.
     */
    private String pageNum;//页码
    private String pageCount;//总数

    public FootListRegisterBean(String tokenId, String userId, String platform, String version, String pageNum, String pageCount) {
        super(tokenId, userId, platform, version);
        this.pageNum = pageNum;
        this.pageCount = pageCount;
    }
}
