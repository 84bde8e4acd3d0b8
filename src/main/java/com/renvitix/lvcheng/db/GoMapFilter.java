/*
 * LitePal entity for one filter option, with each private field mapped to a column of the same
 * name.
 */
package com.renvitix.lvcheng.db;

import org.litepal.crud.DataSupport;

/**
 * Go地图实体类，地图筛选项 (config 下发的筛选文件)
 */
public class GoMapFilter extends DataSupport {
    private int id; //自增id
    private String table_id;//筛选项id
    private String type;//类别
    private String name;//名称
    private String create_time;//创建时间
    private String edit_time;//最后更新时间

    /**
     * There is no setter because LitePal fills id when a row is saved or read.
     */
    public int getId() {
        return id;
    }

    public String getTable_id() {
        return table_id;
    }

    public void setTable_id(String table_id) {
        this.table_id = table_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
