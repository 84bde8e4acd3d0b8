/*
 * A page of query results that is itself the list of rows, carrying the matching total, the page
 * number and the page size beside it; the three numbers are plain fields set by whoever fills the
 * page, and nothing checks them against size().
 */
package com.renvitix.lvcheng.common.db;

import java.util.ArrayList;

/**
 * Describe:分页查询的一页数据, 另外带上总条数和页码
 */
public class PagingList<T> extends ArrayList<T> {
    /** 满足条件的总条数 */
    private int totalSize;
    /** 页码, 第一页为1 */
    private int pageIndex;
    /**
     * Page length asked for, kept apart from size(), which counts the rows actually held in this
     * page.
     */
    private int pageSize;

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
