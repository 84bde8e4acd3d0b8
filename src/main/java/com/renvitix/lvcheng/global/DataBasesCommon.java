/*
 * String constants for the local SQLite database: its file path and the literal values stored in
 * its columns. These cover resource kinds, config keys, image sizes and classes, place types and
 * download states.
 */
package com.renvitix.lvcheng.global;

import android.os.Environment;

/**
 * Description:存放数据库 字段，静态常量等等
 */

public interface DataBasesCommon {
    /**
     * This path is built at run time from the external storage root, so it is not a compile-time
     * constant. It is evaluated once, when the interface is initialized, and does not follow later
     * changes to storage.
     */
    String DatabasesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mydb/greenorange.sqlite";

    /**
     * 资源类型定义
     */
    String DBValue_ResourceType_image      = "image";
    String DBValue_ResourceType_audio      = "audio";
    String DBValue_ResourceType_video      = "video";
    /**
     *  版本表 AppConfig 值定义
     */
    String DBValue_AppConfig_AppKey           = "app_key";       // 应用的唯一key
    /**
     * Rows of the AppConfig version table are matched on these exact strings, so renaming a value
     * makes rows already stored under the old key unreachable.
     */
    String DBValue_AppConfig_AppVersion       = "app_version";   // 应用的主程序版本
    String DBValue_AppConfig_AppBundleId      = "app_bundle_id"; // 应用的资源版本
    String DBValue_AppConfig_Tools_version    = "tools_version"; // 应用工具版本
    String DBValue_AppConfig_Filter_version   = "filter_version"; // 地图过滤版本
    String DBValue_AppConfig_Map_version      = "map_version"; // 地图版本
    /**
     * 图片资源尺寸
     */
    String DBValue_ResourceFomat_Big    = "big";
    String DBValue_ResourceFomat_Middle = "middle";
    String DBValue_ResourceFomat_Normal = "normal";
    String DBValue_ResourceFomat_Small  = "small";
    /**
     * 图片资源的类型
     */
    String DBValue_ResourceTypeClass_EnvmListImage     = "envmListImage";    // 列表用图片
    String DBValue_ResourceTypeClass_BaseImage         = "baseImage";        // 基本图片
    String DBValue_ResourceTypeClass_HeadImage         = "headImage";        // 头像图片
    /**
     * 景点列表图片
     */
    String DBValue_ResourceTypeClass_ArticleListImage  = "articleListImage"; // 文章列表图片
    String DBValue_ResourceTypeClass_StoryListImage    = "storyListImage";   // 故事列表图片
    String DBValue_ResourceTypeClass_FoodListImage     = "foodListImage";    // 美食列表图片
    /**
     * 脚印资源类型
     */
    String DBValue_ResourceTypeClass_FootPrintImage    = "footPrintImage";    // 图片脚印
    String DBValue_ResourceTypeClass_FootPrintAudio    = "footPrintAudio";    // 语音脚印
    String DBValue_ResourceTypeClass_FootPrintVideo    = "footPrintVideo";    // 视频脚印
    /**
     * 景点类型
     */
    String DBValue_VsType_ViewSpot       = "1";    // 景点
    String DBValue_VsType_Food           = "2";    // 美食
    String DBValue_VsType_Room           = "3";    // 住宿
    String DBValue_VsType_Shopping       = "4";    // 购物
    /**
     * 下载状态
     */
    String DBValue_isDownload_Ready     = "Ready";    // 初始化
    String DBValue_isDownload_Finish    = "Finish";   // 下载完成
    String DBValue_isDownload_Loading   = "Loading";  // 下载中
    String DBValue_isDownload_Unziping  = "Unziping"; // 解压中
}
