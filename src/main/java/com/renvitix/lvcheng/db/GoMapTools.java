/*
 * LitePal entity for one tool category, plus a list of its tools that callers attach after
 * loading. GoMapToolsData rows point back to a category through their toolType.
 */
package com.renvitix.lvcheng.db;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * Go地图实体类，实用工具的类别; toolsList 是这一类的工具 (不存库, 由 GoToolsDao 查出后放入)
 */
public class GoMapTools extends DataSupport {
    /**
     * There is no setter because LitePal assigns id on save.
     */
    private int id; //自增id, 工具项的 toolType 按它归类
    private int table_id;//工具类别id
    private String name;//类别名称
    private int isdel;//是否删除
    private String create_time;//创建时间
    private String edit_time;//最后更新时间
    /**
     * Nothing in this class initializes this list, so it stays null until setToolsList is called.
     */
    private List<GoMapToolsData> toolsList;

    public int getId() {
        return id;
    }

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public List<GoMapToolsData> getToolsList() {
        return toolsList;
    }

    public void setToolsList(List<GoMapToolsData> toolsList) {
        this.toolsList = toolsList;
    }
}
