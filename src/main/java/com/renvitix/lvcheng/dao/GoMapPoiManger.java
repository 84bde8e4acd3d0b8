/*
 * Queries map places from the go_map_poi table of a SQLite file opened at a given path, and turns
 * each row into a GoMapPoi. The four finders differ only in their SQL: level 2 rows alone, level 2
 * rows plus rows whose placeCode contains a code, or rows whose id appears in a split place code.
 * Each finder copies every column by hand in the same way. Each one closes both the cursor and the
 * database before returning, so an instance serves one query, and a new GoMapPoiManger is needed
 * for the next.
 */
package com.renvitix.lvcheng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvitix.lvcheng.db.GoMapPoi;
import com.renvitix.lvcheng.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GoMapPoiManger {
    private SQLiteDatabase sqLiteDatabase = null;

    public GoMapPoiManger(String path) {
        if (sqLiteDatabase == null) {
            // OPEN_READWRITE alone does not create the file, so path must point to an existing
            // database.
            sqLiteDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }


    /**
     * 查询全部国家Poi
     */
    public List<GoMapPoi> findCountry() {
        // findSpot and findCity also return every gpsLevel 2 row through the OR in their SQL, so
        // this set is part of their results too.
        int gpsLevel = 2;
        String querySql = "select * from go_map_poi where gpsLevel = " + gpsLevel + "";
        // The level is already in the SQL text, so no selection arguments are passed.
        Cursor cursor = sqLiteDatabase.rawQuery(querySql, null);
        ArrayList<GoMapPoi> goMapPois = null ;
        if (cursor != null) {
            goMapPois = new ArrayList<GoMapPoi>();
            // The cursor starts before the first row, so this loop visits every result row in
            // order and makes a new GoMapPoi for each.
            while (cursor.moveToNext()) {
                GoMapPoi goMapPoi = new GoMapPoi();
                // Every column is found by name with getColumnIndex, which returns -1 for a name
                // that is not in the result.
                int table_id = cursor.getInt(cursor.getColumnIndex("table_id"));
                double lng = cursor.getDouble(cursor.getColumnIndex("lng"));
                double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
                int maxZoomLevel = cursor.getInt(cursor.getColumnIndex("maxZoomLevel"));
                int minZoomLevel = cursor.getInt(cursor.getColumnIndex("minZoomLevel"));
                String biglmg = cursor.getString(cursor.getColumnIndex("bigImg"));
                int gpsLeve = cursor.getInt(cursor.getColumnIndex("gpsLevel"));
                int isdel = cursor.getInt(cursor.getColumnIndex("isdel"));
                String smalllmg = cursor.getString(cursor.getColumnIndex("smallImg"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String createtime = cursor.getString(cursor.getColumnIndex("create_time"));
                String img = cursor.getString(cursor.getColumnIndex("img"));
                int voicenum = cursor.getInt(cursor.getColumnIndex("voiceNum"));
                // The edit_time column is stored through setEdit_text. The same pairing of columns
                // to setters is repeated in all four finders, so renaming a column means editing
                // each of them.
                String edit_text = cursor.getString(cursor.getColumnIndex("edit_time"));
                // parentId is copied as stored, and no parent row is fetched here; findParent is
                // the method that fetches rows by the ids in a place code.
                int parentid = cursor.getInt(cursor.getColumnIndex("parentId"));
                int vsnum = cursor.getInt(cursor.getColumnIndex("vsNum"));
                int zoom = cursor.getInt(cursor.getColumnIndex("zoom"));
                int gpstype = cursor.getInt(cursor.getColumnIndex("gpsType"));
                // id and table_id are separate columns and both are copied; findParent matches on
                // id, not table_id.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String place = cursor.getString(cursor.getColumnIndex("placeCode"));
                String desc = cursor.getString(cursor.getColumnIndex("desc"));
                goMapPoi.setId(id);
                goMapPoi.setLng(lng);
                goMapPoi.setLat(lat);
                goMapPoi.setMaxZoomLevel(maxZoomLevel);
                goMapPoi.setMinZoomLevel(minZoomLevel);
                goMapPoi.setBigImg(biglmg);
                goMapPoi.setGpsLevel(gpsLeve);
                goMapPoi.setIsdel(isdel);
                goMapPoi.setSmallImg(smalllmg);
                goMapPoi.setTitle(title);
                goMapPoi.setCreate_time(createtime);
                goMapPoi.setImg(img);
                goMapPoi.setVoiceNum(voicenum);
                goMapPoi.setEdit_text(edit_text);
                goMapPoi.setParentId(parentid);
                goMapPoi.setVsNum(vsnum);
                goMapPoi.setZoom(zoom);
                goMapPoi.setGpsType(gpstype);
                goMapPoi.setPlaceCode(place);
                goMapPoi.setTable_id(table_id);
                goMapPoi.setDesc(desc);
                goMapPois.add(goMapPoi);
            }
        }
        // Logs how many rows were read, before the cursor and the database are released.
        LogUtil.e("size", "" + goMapPois.size());
        cursor.close();
        // Closing the database ends this instance's use, because any later find call on it would
        // query a closed connection.
        sqLiteDatabase.close();
        return goMapPois;

    }

    /**
     * 查询景点Poi
     */
    public List<GoMapPoi> findSpot(String placeCode, int type) {
        ArrayList<GoMapPoi> goMapPois = null;

        // placeCode must contain at least one underscore, or split[1] throws. For example,
        // "3_12_40" splits into 3, 12 and 40, which gives "3_12" here.
        String[] split = placeCode.split("_");
        String SpotPlaceCode = split[0] + "_" + split[1];
        String  querySql;
        // select is fixed at 6, so the switch falls to the default query.
        int  select=6;
        switch (select) {
            case 1:
                // In SQL, AND binds tighter than OR, so each of these queries reads as gpsLevel =
                // 2 OR (placeCode like ? AND the extra filter). Level 2 rows are therefore
                // returned whatever their gpsType or voiceNum.
                querySql = "select * from go_map_poi where gpsLevel = 2 or placeCode like ? and gpsType = 1";
                break;
            case 2:
                querySql = "select * from go_map_poi where gpsLevel = 2 or placeCode like ? and gpsType = 2";
                break;
            case 3:
                querySql = "select * from go_map_poi where gpsLevel = 2 or placeCode like ? and gpsType = 3";
                break;
            case 4:
                querySql = "select * from go_map_poi where gpsLevel = 2 or placeCode like ? and gpsType = 4";
                break;
            case 5:
                querySql = "select * from go_map_poi where gpsLevel = 2 or placeCode like ? and voiceNum > 0";
                break;
            default:
                querySql = "select * from go_map_poi where gpsLevel = 2 or placeCode like ?";
                break;
        }

        // The full placeCode is wrapped in %, so any row whose placeCode contains it matches. In
        // LIKE an underscore also matches any single character, so the pattern "%3_12%" also
        // matches "3x12".
        Cursor cursor = sqLiteDatabase.rawQuery(querySql, new String[]{"%" + placeCode + "%"});
        if (cursor != null) {
            goMapPois = new ArrayList<>();
            while (cursor.moveToNext()) {
                GoMapPoi goMapPoi = new GoMapPoi();
                // The mapping below matches findCountry field for field, including table_id and
                // desc.
                double lng = cursor.getDouble(cursor.getColumnIndex("lng"));
                double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
                int maxZoomLevel = cursor.getInt(cursor.getColumnIndex("maxZoomLevel"));
                int table_id = cursor.getInt(cursor.getColumnIndex("table_id"));
                int minZoomLevel = cursor.getInt(cursor.getColumnIndex("minZoomLevel"));
                String biglmg = cursor.getString(cursor.getColumnIndex("bigImg"));
                int gpsLeve = cursor.getInt(cursor.getColumnIndex("gpsLevel"));
                int isdel = cursor.getInt(cursor.getColumnIndex("isdel"));
                String smalllmg = cursor.getString(cursor.getColumnIndex("smallImg"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String createtime = cursor.getString(cursor.getColumnIndex("create_time"));
                String img = cursor.getString(cursor.getColumnIndex("img"));
                int voicenum = cursor.getInt(cursor.getColumnIndex("voiceNum"));
                String edit_text = cursor.getString(cursor.getColumnIndex("edit_time"));
                int parentid = cursor.getInt(cursor.getColumnIndex("parentId"));
                int vsnum = cursor.getInt(cursor.getColumnIndex("vsNum"));
                int zoom = cursor.getInt(cursor.getColumnIndex("zoom"));
                int gpstype = cursor.getInt(cursor.getColumnIndex("gpsType"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String place = cursor.getString(cursor.getColumnIndex("placeCode"));
                String desc = cursor.getString(cursor.getColumnIndex("desc"));
                goMapPoi.setId(id);
                goMapPoi.setLng(lng);
                goMapPoi.setLat(lat);
                goMapPoi.setMaxZoomLevel(maxZoomLevel);
                goMapPoi.setMinZoomLevel(minZoomLevel);
                goMapPoi.setBigImg(biglmg);
                goMapPoi.setGpsLevel(gpsLeve);
                goMapPoi.setIsdel(isdel);
                goMapPoi.setSmallImg(smalllmg);
                goMapPoi.setTitle(title);
                goMapPoi.setCreate_time(createtime);
                goMapPoi.setImg(img);
                goMapPoi.setVoiceNum(voicenum);
                goMapPoi.setEdit_text(edit_text);
                goMapPoi.setParentId(parentid);
                goMapPoi.setVsNum(vsnum);
                goMapPoi.setZoom(zoom);
                goMapPoi.setGpsType(gpstype);
                goMapPoi.setPlaceCode(place);
                goMapPoi.setTable_id(table_id);
                goMapPoi.setDesc(desc);
                goMapPois.add(goMapPoi);
            }

        }
        // Values are copied out of the cursor before it and the database are closed, so the
        // returned objects do not depend on the connection.
        cursor.close();
        sqLiteDatabase.close();
        return goMapPois;

    }

    /**
     * 查询城镇 Poi
     */
    public List<GoMapPoi> findCity(String placeCode) {
        ArrayList<GoMapPoi> goMapPois = null;
        // This is parsed as gpsLevel = 2 OR (placeCode like ? AND gpsLevel = 4). For example, with
        // "3_12" the result is every level 2 row plus the level 4 rows whose placeCode contains
        // 3_12.
        String querySql = "select * from go_map_poi where gpsLevel = 2 or placeCode like ? and gpsLevel = 4";
        // placeCode is bound as it is, without being split, so unlike findSpot this method does
        // not need an underscore in it.
        Cursor cursor = sqLiteDatabase.rawQuery(querySql, new String[]{"%" + placeCode + "%"});
        if (cursor != null) {
            goMapPois = new ArrayList<>();
            while (cursor.moveToNext()) {
                GoMapPoi goMapPoi = new GoMapPoi();
                int table_id = cursor.getInt(cursor.getColumnIndex("table_id"));
                double lng = cursor.getDouble(cursor.getColumnIndex("lng"));
                double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
                int maxZoomLevel = cursor.getInt(cursor.getColumnIndex("maxZoomLevel"));
                int minZoomLevel = cursor.getInt(cursor.getColumnIndex("minZoomLevel"));
                String biglmg = cursor.getString(cursor.getColumnIndex("bigImg"));
                int gpsLeve = cursor.getInt(cursor.getColumnIndex("gpsLevel"));
                int isdel = cursor.getInt(cursor.getColumnIndex("isdel"));
                String smalllmg = cursor.getString(cursor.getColumnIndex("smallImg"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String createtime = cursor.getString(cursor.getColumnIndex("create_time"));
                String img = cursor.getString(cursor.getColumnIndex("img"));
                int voicenum = cursor.getInt(cursor.getColumnIndex("voiceNum"));
                String edit_text = cursor.getString(cursor.getColumnIndex("edit_time"));
                int parentid = cursor.getInt(cursor.getColumnIndex("parentId"));
                int vsnum = cursor.getInt(cursor.getColumnIndex("vsNum"));
                int zoom = cursor.getInt(cursor.getColumnIndex("zoom"));
                int gpstype = cursor.getInt(cursor.getColumnIndex("gpsType"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String place = cursor.getString(cursor.getColumnIndex("placeCode"));
                String desc = cursor.getString(cursor.getColumnIndex("desc"));
                goMapPoi.setId(id);
                goMapPoi.setLng(lng);
                goMapPoi.setLat(lat);
                goMapPoi.setMaxZoomLevel(maxZoomLevel);
                goMapPoi.setMinZoomLevel(minZoomLevel);
                goMapPoi.setBigImg(biglmg);
                goMapPoi.setGpsLevel(gpsLeve);
                goMapPoi.setIsdel(isdel);
                goMapPoi.setSmallImg(smalllmg);
                goMapPoi.setTitle(title);
                goMapPoi.setCreate_time(createtime);
                goMapPoi.setImg(img);
                goMapPoi.setVoiceNum(voicenum);
                goMapPoi.setEdit_text(edit_text);
                goMapPoi.setParentId(parentid);
                goMapPoi.setVsNum(vsnum);
                goMapPoi.setZoom(zoom);
                goMapPoi.setGpsType(gpstype);
                goMapPoi.setPlaceCode(place);
                goMapPoi.setTable_id(table_id);
                goMapPoi.setDesc(desc);
                goMapPois.add(goMapPoi);
            }
        }
        // The results keep the cursor's row order; no ORDER BY is given, so that order is whatever
        // SQLite returns.
        cursor.close();
        sqLiteDatabase.close();
        return goMapPois;
    }

    /**
     * 查询父级区域（跳过gpsLevel为1和3的）
     *
     * @param placeCode 以"_"分隔的区域id
     */
    public List<GoMapPoi> findParent(String placeCode) {
        // Each underscore-separated piece becomes one bind argument, matched in order against the
        // id placeholders. For example, "1_5_20" asks for ids 1, 5 and 20.
        String[] split = placeCode.split("_");

        ArrayList<GoMapPoi> goMapPois = null;
        // The query has exactly six id placeholders, one for each expected piece of placeCode.
        String querySql = "select * from go_map_poi where id = ? or id = ? or id = ? or id = ? or id = ? or id = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(querySql, split);
        if (cursor != null) {
            goMapPois = new ArrayList<>();
            while (cursor.moveToNext()) {
                GoMapPoi goMapPoi = new GoMapPoi();
                int table_id = cursor.getInt(cursor.getColumnIndex("table_id"));
                double lng = cursor.getDouble(cursor.getColumnIndex("lng"));
                double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
                int maxZoomLevel = cursor.getInt(cursor.getColumnIndex("maxZoomLevel"));
                int minZoomLevel = cursor.getInt(cursor.getColumnIndex("minZoomLevel"));
                String biglmg = cursor.getString(cursor.getColumnIndex("bigImg"));
                int gpsLeve = cursor.getInt(cursor.getColumnIndex("gpsLevel"));
                int isdel = cursor.getInt(cursor.getColumnIndex("isdel"));
                String smalllmg = cursor.getString(cursor.getColumnIndex("smallImg"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String createtime = cursor.getString(cursor.getColumnIndex("create_time"));
                String img = cursor.getString(cursor.getColumnIndex("img"));
                int voicenum = cursor.getInt(cursor.getColumnIndex("voiceNum"));
                String edit_text = cursor.getString(cursor.getColumnIndex("edit_time"));
                int parentid = cursor.getInt(cursor.getColumnIndex("parentId"));
                int vsnum = cursor.getInt(cursor.getColumnIndex("vsNum"));
                int zoom = cursor.getInt(cursor.getColumnIndex("zoom"));
                int gpstype = cursor.getInt(cursor.getColumnIndex("gpsType"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String place = cursor.getString(cursor.getColumnIndex("placeCode"));
                String desc = cursor.getString(cursor.getColumnIndex("desc"));
                goMapPoi.setId(id);
                goMapPoi.setLng(lng);
                goMapPoi.setLat(lat);
                goMapPoi.setMaxZoomLevel(maxZoomLevel);
                goMapPoi.setMinZoomLevel(minZoomLevel);
                goMapPoi.setBigImg(biglmg);
                goMapPoi.setGpsLevel(gpsLeve);
                goMapPoi.setIsdel(isdel);
                goMapPoi.setSmallImg(smalllmg);
                goMapPoi.setTitle(title);
                goMapPoi.setCreate_time(createtime);
                goMapPoi.setImg(img);
                goMapPoi.setVoiceNum(voicenum);
                goMapPoi.setEdit_text(edit_text);
                goMapPoi.setParentId(parentid);
                goMapPoi.setVsNum(vsnum);
                goMapPoi.setZoom(zoom);
                goMapPoi.setGpsType(gpstype);
                goMapPoi.setPlaceCode(place);
                goMapPoi.setTable_id(table_id);
                goMapPoi.setDesc(desc);
                // Rows are mapped first and then kept only when gpsLevel is neither 1 nor 3. For
                // example, ids 1, 5 and 20 at levels 1, 2 and 4 yield only the level 2 and level 4
                // places.
                if (gpsLeve != 1&&gpsLeve!=3) {
                    goMapPois.add(goMapPoi);
                }
            }

        }
        // The list can be shorter than the number of pieces, because ids with no row and skipped
        // levels both drop out. Its order follows the cursor, not the order of the pieces in
        // placeCode.
        cursor.close();
        sqLiteDatabase.close();
        return goMapPois;

    }
}
