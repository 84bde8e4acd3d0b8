/*
 * Holds one grid entry for MienAdapter: mien_type chooses how it is drawn, mien_url gives an image
 * file path, and mien_res is an int kept alongside them. Only the bitmap can change after
 * construction.
 */
package com.renvitix.lvcheng.mine.talent;

import android.graphics.Bitmap;

import java.io.Serializable;

public class MienInfo implements Serializable{
    private int mien_res;
    private int mien_type;
    private String mien_url;
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The parameter order is res, url, type, which differs from the order the fields are declared
     * in.
     */
    public MienInfo(int mien_res, String mien_url, int mien_type) {
        this.mien_res = mien_res;
        this.mien_url = mien_url;
        this.mien_type = mien_type;
    }

    public int getMien_res() {
        return mien_res;
    }

    public String getMien_url() {
        return mien_url;
    }

    public int getMien_type() {
        return mien_type;
    }
}
