/*
 * Looks up voice-guide records, and the place rows they belong to, in the LitePal-managed database
 * through DataSupport, and returns them as GoMapPoiAudio and GoMapPoi objects. Every method is
 * static and synchronized on the class, so calls from different threads run one at a time. The
 * int-keyed findOne reads a raw cursor and copies its columns by hand. The other lookups let
 * LitePal build the objects from a where clause.
 */
package com.renvitix.lvcheng.dao;

import android.database.Cursor;

import com.renvitix.lvcheng.db.GoMapPoi;
import com.renvitix.lvcheng.db.GoMapPoiAudio;

import java.util.List;

import org.litepal.crud.DataSupport;

public class GoMapPoiAudioDao {
    /**
     * 根据poi_id查找语音表
     *
     * @param placeid poi_id
     */
    public synchronized static GoMapPoiAudio findOne(int placeid) {
        Cursor cursor = DataSupport.findBySQL("select * from gomappoiaudio where placeid = " + placeid + "");
        // This object is created before the row check, so the method always returns one. When no
        // row matches, its fields stay at their defaults rather than the method returning null,
        // which differs from findPoi and the two-argument findOne.
        GoMapPoiAudio goMapPoiAudio = new GoMapPoiAudio();
        if (cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int placeId = cursor.getInt(cursor.getColumnIndex("placeid"));
            String title = cursor.getString(cursor.getColumnIndex("voicetitle"));
            String smallImg = cursor.getString(cursor.getColumnIndex("voicesmallimurl"));
            String length = cursor.getString(cursor.getColumnIndex("voicelength"));
            int table_id = cursor.getInt(cursor.getColumnIndex("table_id"));
            String authorName = cursor.getString(cursor.getColumnIndex("authorname"));
            String voiUrl = cursor.getString(cursor.getColumnIndex("voicurl"));
            String editTime = cursor.getString(cursor.getColumnIndex("edit_time"));
            String authorSmallImag = cursor.getString(cursor.getColumnIndex("authorsmallimag"));
            String authorBigImg = cursor.getString(cursor.getColumnIndex("authorbigmurl"));
            String createTime = cursor.getString(cursor.getColumnIndex("create_time"));
            goMapPoiAudio.setId(id);
            goMapPoiAudio.setPlaceld(placeId);
            goMapPoiAudio.setVoiceTitle(title);
            goMapPoiAudio.setVoiceSmallimUrl(smallImg);
            goMapPoiAudio.setVoiceLength(length);
            goMapPoiAudio.setTable_id(table_id);
            goMapPoiAudio.setAuthorName(authorName);
            goMapPoiAudio.setVoicUrl(voiUrl);
            goMapPoiAudio.setEdit_time(editTime);
            goMapPoiAudio.setAuthorSmallimag(authorSmallImag);
            goMapPoiAudio.setAuthorBigmUrl(authorBigImg);
            goMapPoiAudio.setCreate_time(createTime);
        }
        cursor.close();
        return goMapPoiAudio;
    }


    /***
     * 根据table_id获取poi
     * @param id table_id
     */
    public synchronized static GoMapPoi findPoi (int id) {
        // The id is turned into a string because LitePal where arguments are strings; for example,
        // 42 is passed as "42". Only the first match is returned, and null is returned when the
        // list is empty.
        List<GoMapPoi> goMapPois = DataSupport.where("table_id = ?", id + "").find(GoMapPoi.class);

        if (!goMapPois.isEmpty()) {
            return goMapPois.get(0);
        }
        return  null;
    }

    /**
     * 根据poi_id获取数据 多条
     *
     * @param placeId poi_id
     */
    public synchronized static List<GoMapPoiAudio> findMore(int placeId) {
        // Returns every audio row for the place, with no limit and no ordering; the list may be
        // empty.
        return DataSupport.where("placeid = ?", placeId + "").find(GoMapPoiAudio.class);
    }

    /***
     * 根据指定字段查找第一条
     *
     * @param findBy 字段名
     * @param findValue 字段值
     */
    public synchronized static GoMapPoiAudio findOne(String findBy, String findValue) {
        // findBy is concatenated in as a column name, while findValue is bound to the placeholder,
        // so findBy must name a real column of the audio table. For example, ("voicetitle", "x")
        // builds the clause voicetitle = ? with x bound.
        List<GoMapPoiAudio> goMapPois = DataSupport.where(findBy + " = ?", findValue).find(GoMapPoiAudio.class);
        if (!goMapPois.isEmpty()) {
            return goMapPois.get(0);
        }
        return null;

    }

}
