/*
 * Holds a collection query's id, type, page number and page count as strings, set once by the
 * constructor; nothing here reads them back.
 */
package com.renvitix.lvcheng.mine.collect;

public class CollectData {
    private String id;
    private String type;
    /**
     * 页码
     */
    private String pageNum;
    private String pageCount;

    public CollectData(String id, String type, String pageNum, String pageCount) {
        this.id = id;
        this.type = type;
        this.pageNum = pageNum;
        this.pageCount = pageCount;
    }
}
