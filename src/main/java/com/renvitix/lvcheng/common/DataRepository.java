/*
 * Holds app-wide state in public static fields that any class can read or replace: four lists of
 * FootPrintReturnBean.DataBean items that start empty, the user id, and two user file paths.
 */
package com.renvitix.lvcheng.common;

import android.os.Environment;

import com.renvitix.lvcheng.track.FootPrintReturnBean;

import java.util.ArrayList;

public class DataRepository {
    //路径相关
    public static ArrayList<FootPrintReturnBean.DataBean> allCuanList = new ArrayList<>();
    public static ArrayList<FootPrintReturnBean.DataBean> footPrintList = new ArrayList<>();
    public static ArrayList<FootPrintReturnBean.DataBean> dbcaCheList = new ArrayList<>();
    public static ArrayList<FootPrintReturnBean.DataBean> dbSuccessList = new ArrayList<>();


    //个人信息
    public static String USER_ID = "";

    /**
     * Evaluated once when the class loads, so the path is fixed to the external storage root as it
     * was at that moment.
     */
    public static String userHead = Environment.getExternalStorageDirectory() + "/lvcheng/head/userheadlv.png";
    public static String userFileUrl = "";
}
