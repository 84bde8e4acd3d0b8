/*
 * Fetches tool records from the LitePal database, keeping only rows whose isdel is 0; both methods
 * are synchronized on the class.
 */
package com.renvitix.lvcheng.dao;

import com.renvitix.lvcheng.db.GoMapTools;
import com.renvitix.lvcheng.db.GoMapToolsData;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 实用工具下载数据库
 */
public class GoToolsDao {

    /**
     * 查找未删除的工具类型列表
     */
    public synchronized static List<GoMapTools> findToolsTypeList() {
        return DataSupport.where("isdel=?", "0").find(GoMapTools.class);
    }

    /**
     * 根据工具类型查找未删除的工具数据，按sort升序
     *
     * @param toolType 工具类型
     */
    public synchronized static List<GoMapToolsData> findToolsList(String toolType) {
        // Filters to one toolType and sorts by the sort column in ascending order.
        return DataSupport.where("isdel=? and toolType=?", "0",toolType).order("sort asc").find(GoMapToolsData.class);
    }

}
