/*
 * Converts a Uri into a file system path string, or null when no path can be derived. getPath
 * first handles document Uris by their provider authority (external storage, downloads, media) and
 * otherwise goes by the Uri scheme. The downloads, media and plain content cases all end in
 * getDataColumn, which queries the content resolver for the _data column of the first row and
 * always closes its cursor.
 */
package com.renvitix.lvcheng.common.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Describe:Uri(文件、媒体库、文档)转文件路径
 */
public class UriUtils {

    /**
     * @return 文件路径, 取不到时为null
     */
    public static String getPath(Context context, Uri uri) {
        // A null Uri yields null before the Context is touched.
        if (uri == null) {
            return null;
        }
        // The short-circuit keeps DocumentsContract from being called below KitKat, where document
        // Uris do not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // External storage ids look like "primary:DCIM/a.jpg", giving the external storage
                // root plus "/DCIM/a.jpg"; ids on other volumes fall through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the path, so dropping the four prefix characters turns
                // "raw:/storage/emulated/0/Download/a.pdf" into
                // "/storage/emulated/0/Download/a.pdf".
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                // Any other downloads id must be numeric to become the row id; a non-numeric id
                // gives null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids look like "image:42": the type picks the media table and the number is
                // bound as the _id argument.
                String[] split = docId.split(":");
                String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // An unknown type or an id without a number gives null instead of a query.
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        // Other content Uris are queried as they are, with no selection.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // A scheme-less Uri such as Uri.parse("/sdcard/a.jpg") is taken as a bare path.
        if (uri.getScheme() == null) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 查询内容提供者的_data列
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Declared outside the try so the finally block can close it on every exit.
        Cursor cursor = null;
        String column = MediaStore.MediaColumns.DATA;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // A null cursor or an empty result falls through to null; only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the provider has no such column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Query failures are logged and end as null rather than propagating.
            LogUtil.e("UriUtils", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
