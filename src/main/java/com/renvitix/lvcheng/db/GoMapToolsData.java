/*
 * LitePal entity for one tool entry. Each field maps to a column, and toolType ties the entry to a
 * GoMapTools category.
 */
package com.renvitix.lvcheng.db;

import org.litepal.crud.DataSupport;

/**
 * Go地图实体类，一个实用工具 (图标、标题、打开的地址)
 */
public class GoMapToolsData extends DataSupport {
    private int id; //自增id
    private int table_id;//工具id
    /**
     * Holds a GoMapTools row id, not that category's table_id.
     */
    private int toolType;//所属类别
    private String icon;//图标
    private String title;//标题
    private String url;//打开的地址
    private int urlType;//地址类型
    /**
     * Plain int with no ordering applied in this class; sorting by it is left to whoever loads the
     * rows.
     */
    private int sort;//排序
    private int isdel;//是否删除
    private String create_time;//创建时间
    private String edit_time;//最后更新时间

    /**
     * There is no setter because LitePal assigns id on save.
     */
    public int getId() {
        return id;
    }

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }

    public int getToolType() {
        return toolType;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsdel() {
        return isdel;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }
}
