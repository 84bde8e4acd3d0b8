/*
 * Reads one voice-guide record from the go_map_poi_audio table of a SQLite file opened at a given
 * path, and maps its columns into a GoMapPoiAudio. The constructor opens the database read-write,
 * and findOne then queries it. The connection is left open after a query, so one instance can
 * serve repeated lookups.
 */
package com.renvitix.lvcheng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvitix.lvcheng.db.GoMapPoiAudio;

public class GoMapPoiAudioManger {
    private SQLiteDatabase sqLiteDatabase = null;

    public GoMapPoiAudioManger(String path) {
        if (sqLiteDatabase == null) {
            // Without CREATE_IF_NECESSARY, the file at path must already exist for this open to
            // succeed.
            sqLiteDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    /***
     * 根据poi_id查找
     *
     * @param poi_id poi_id
     */
    public GoMapPoiAudio findOne(int poi_id) {
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * from go_map_poi_audio WHERE placeId = " + poi_id + "", null);
        GoMapPoiAudio goMapPoiAudio = new GoMapPoiAudio();
        // On a fresh cursor, moveToNext lands on the first row, so only the first match is copied.
        // With no match, the unfilled object created above is returned, not null.
        if (cursor!=null&&cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int placeId = cursor.getInt(cursor.getColumnIndex("placeid"));
            String title = cursor.getString(cursor.getColumnIndex("voicetitle"));
            String smallImg = cursor.getString(cursor.getColumnIndex("voicesmallimurl"));
            String length = cursor.getString(cursor.getColumnIndex("voicelength"));
            int table_id = cursor.getInt(cursor.getColumnIndex("table_id"));
            String authorName = cursor.getString(cursor.getColumnIndex("authorname"));
            // This table spells its columns voiceurl, authorsmallimg and authorbigImg, unlike the
            // gomappoiaudio table read by GoMapPoiAudioDao, so the two mappings cannot be shared.
            String voiUrl = cursor.getString(cursor.getColumnIndex("voiceurl"));
            String editTime = cursor.getString(cursor.getColumnIndex("edit_time"));
            String authorSmallImag = cursor.getString(cursor.getColumnIndex("authorsmallimg"));
            String authorBigImg = cursor.getString(cursor.getColumnIndex("authorbigImg"));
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
        if (cursor != null) {
            cursor.close();
        }
        return goMapPoiAudio;
    }
}
