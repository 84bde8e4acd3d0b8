/*
 * Read-only LitePal queries over GoMapPoi rows. They use placeCode prefixes to find the places
 * under a country or city, and table_id to look up single places. Every method is static
 * synchronized, so all calls serialize on the class lock; findAnim calling findOne simply
 * re-enters that lock.
 */
package com.renvitix.lvcheng.dao;

import com.renvitix.lvcheng.db.GoMapPoi;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 地图地点表的查询 (LitePal). placeCode 是从大洲起各级地点id以"_"相连, 如 "1_86_102_2001":
 * 大洲、国家(gpsLevel 2)、城市(4)、景区和景点(5、6)
 */
public class GoMapPoiDao {

    /**
     * 查询全部国家
     */
    public synchronized static List<GoMapPoi> findCountry() {
        return DataSupport.where("gpslevel = ?", "2").find(GoMapPoi.class);
    }

    /**
     * 查询一个国家下的城市 (国家本身也在结果里)
     *
     * @param placeCode 国家的placeCode
     */
    public synchronized static List<GoMapPoi> findCity(String placeCode) {
        // AND binds tighter than OR, so the result is every gpslevel 2 row (all countries, not
        // only the one in placeCode) plus the level 4 rows under placeCode.
        return DataSupport.where("gpslevel = 2 or (placecode || '_') like ? escape '\\' and gpslevel = 4", childLike(placeCode)).find(GoMapPoi.class);
    }

    /**
     * placeCode 本身及其下级地点的 like 模式 (配合 (placecode || '_') like ? escape '\')
     */
    private static String childLike(String placeCode) {
        // Example: "1_86" becomes the pattern 1\_86\_%. A stored "1_86" is tested as "1_86_" and
        // matches, "1_86_102_" matches, and "1_860_" does not. Escaping stops '_' and '%' inside
        // the code from acting as wildcards.
        return placeCode.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "\\_%";
    }

    /**
     * 查询一个城市下某一类的地点 (国家也在结果里)
     *
     * @param placeCode 城市的placeCode
     * @param type      1:景点 2:美食 3:住宿 4:购物 5:有讲解的
     */
    public synchronized static List<GoMapPoi> findSpot(String placeCode, int type) {
        String like = childLike(placeCode);
        // Types 1 to 4 compare against gpstype, and type 5 keeps only places with voice entries.
        // Any other type adds no filter, so the place and its whole subtree come back. As in
        // findCity, all countries are always included.
        if (type >= 1 && type <= 4) {
            return DataSupport.where("gpslevel = 2 or (placecode || '_') like ? escape '\\' and gpstype = ?", like, String.valueOf(type)).find(GoMapPoi.class);
        }
        if (type == 5) {
            return DataSupport.where("gpslevel = 2 or (placecode || '_') like ? escape '\\' and voicenum > 0", like).find(GoMapPoi.class);
        }
        return DataSupport.where("gpslevel = 2 or (placecode || '_') like ? escape '\\'", like).find(GoMapPoi.class);
    }

    /**
     * 按地点id查一个地点, 没有时为null
     */
    public synchronized static GoMapPoi findParent(int id) {
        return findOne("table_id", String.valueOf(id));
    }

    /**
     * placeCode 上的各级地点, 由大到小, 跳过gpsLevel为1和3的
     */
    public synchronized static List<GoMapPoi> findAnim(String placeCode) {
        List<GoMapPoi> list = new ArrayList<>();
        // One query per id, in the order the ids appear in the code, so the list runs from the
        // outermost level inward. Ids with no row are skipped.
        for (String id : placeCode.split("_")) {
            GoMapPoi poi = findOne("table_id", id);
            if (poi != null && poi.getGpsLevel() != 1 && poi.getGpsLevel() != 3) {
                list.add(poi);
            }
        }
        return list;
    }

    /**
     * 按指定字段查第一条, 没有时为null
     *
     * @param findBy    字段名
     * @param findValue 字段值
     */
    public synchronized static GoMapPoi findOne(String findBy, String findValue) {
        // findBy is pasted into the SQL text and must be a column name; only the value is bound.
        List<GoMapPoi> list = DataSupport.where(findBy + " = ?", findValue).find(GoMapPoi.class);
        return list.isEmpty() ? null : list.get(0);
    }
}
