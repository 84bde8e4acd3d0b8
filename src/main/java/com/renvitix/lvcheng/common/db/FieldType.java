/*
 * Collects SQLite table and column names as string constants, grouped by the table they belong to
 * under Chinese headings. Constants named Table_Name_ or Table_name_ hold table names; the rest
 * hold column names. The string value is the identifier SQL uses, so changing a value changes
 * which column or table the code addresses, while renaming a constant only touches Java code.
 */
package com.renvitix.lvcheng.common.db;

public interface FieldType {
    // ////////////////////////通用字段///////////////////////////////////////////

    public static final String ID = "id";
    /**
     * Interface fields are implicitly public static final, so these constants can be read anywhere
     * as FieldType.NAME, or unqualified from an implementing class.
     */
    public static final String CREATE_TIME = "create_time";
    public static final String EDIT_TIME = "edit_time";
    public static final String VERSION = "version";
    public static final String ISDEL = "isdel";
    /**
     * PARENTID and PARENT_ID both hold parentid, so they address one column, while FILE_PARENT_ID
     * holds parent_id, a different column.
     */
    public static final String PARENTID = "parentid";
    public static final String TYPE = "type";
    public static final String SORT = "sort";
    public static final String NAME = "name";
    public static final String ZOOM = "zoom";
    public static final String STADA = "stada";
    public static final String TITLE = "title";
    public static final String PARENT_ID = "parentid";
    public static final String FILE_PARENT_ID = "parent_id";
    public static final String CONTENTTEXT = "contenttext";
    public static final String BIGIMG = "bigimg";
    public static final String SMALLIMG = "smallimg";
    public static final String TABLE_ID = "table_id";

    // //////////////////////// 扩展字段///////////////////////////////////////////
    public static final String EXT = "ext";
    /**
     * EXT through EXT4 form the numbered extension run; EXT_UPLOAD is a separate column,
     * ext_upload.
     */
    public static final String EXT1 = "ext1";
    public static final String EXT2 = "ext2";
    public static final String EXT3 = "ext3";
    public static final String EXT4 = "ext4";
    public static final String EXT_UPLOAD = "ext_upload";

    // ////////////////////////大洲信息表//////////////////////////////////////
    public static final String Table_Name_GoContinent = "go_continent_list";
    /**
     * Column constants follow the table constant they are listed under, here continentid and
     * continentname for go_continent_list.
     */
    public static final String CONTINENTID = "continentid";
    public static final String CONTINENTNAME = "continentname";

    // ///////////////////////////////国家信息表//////////////////////////////////
    public static final String Table_Name_GoCountry = "go_country_list";
    public static final String COUNTRYID = "countryid";
    public static final String COUNTRYNAME = "countryname";

    // ///////////////////////////////城市信息表//////////////////////////////////
    public static final String Table_Name_GoCity = "go_city";
    public static final String CITYID = "cityid";
    public static final String CITYNAME = "cityname";
    /**
     * The value vedioheadimg is the exact column string, spelled as shown.
     */
    public static final String VEDIOHEADIMG = "vedioheadimg";

    // ///////////////////////////////热门城市SQL//////////////////////////////////

    public static final String Table_Name_GoCItyList = "go_city_list";
    public static final String CITY = "city";
    public static final String GPSNAME = "gpsname";
    public static final String GPSTYPE = "gpstype";
    public static final String GPSLEVEL = "gpslevel";
    /**
     * LAT and LNG are the separate columns lat and lng, listed with the GPS name, type and level
     * columns.
     */
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String SMALLIMG240 = "smallimg240";
    // ///////////////////////////////我的足迹SQL//////////////////////////////////
    public static final String Table_Name_GoFootPrint = "go_foot_print";
    public static final String FOOTID = "footid";
    /**
     * The value is detailstile, exactly as written.
     */
    public static final String DETAILSTILE = "detailstile";
    public static final String IMGNAME1280 = "imgname1280";
    public static final String IMGNAME480 = "imgname480";
    public static final String DETAILSID = "detailsid";
    public static final String SHARECOUNT = "sharecount";
    public static final String SHARETIME = "sharetime";
    public static final String VIEWCOUNT = "viewcount";
    public static final String AUTHORBIGMURL = "authorbigmurl";
    public static final String AUTHORSMALLIMAG = "authorsmallimag";
    public static final String FOOTTAG = "foottag";
    public static final String AUTHORNAME = "authorname";
    public static final String DURATION = "duration";
    public static final String PLAYTIME = "playtime";
    // ///////////////////////////////景点点资源//////////////////////////////////
    public static final String Table_Name_GoResource = "go_resource";
    public static final String PLACECODE = "placecode";
    public static final String URL = "url";
    /**
     * URL, CACHE_URL and DOWNLOAD_URL further down are three distinct columns: url, cache_url and
     * cacheurl.
     */
    public static final String CACHE_URL = "cache_url";


    /**
     * The table string is go_spot_downad as written, and the constant uses a lowercase n in
     * Table_name, as Table_name_GoPointDown does.
     */
    public static final String Table_name_GoSpotDown = "go_spot_downad";

    public static final String DETAILSURL = "detailsurl";
    public static final String HTMLURL = "htmlurl";
    public static final String SPOTID = "spotid";
    public static final String SPOT_NAME = "spot_name";
    public static final String ICON = "icon";
    public static final String MINZOOMLEVEL = "minzoomlevel";
    public static final String MAXZOOMLEVEL = "maxzoomlevel";

    // ///////////////////////////////景点属性表//////////////////////////////////
    public static final String ISDOWNLOAD = "iddownload";
    /**
     * ISDOWNLOAD just above holds iddownload, while POINT_ISDOWNLOAD below holds is_download, so
     * the two address different columns.
     */
    public static final String PLACEID = "placeid";
    public static final String FILETAG = "filetag";
    public static final String FILEURL = "fileurl";
    public static final String ISSOURCE = "issource";
    public static final String FILETYPE = "filetype";
    public static final String FILESION = "filesion";
    public static final String FILESIZE = "filesize";
    public static final String FILENAME = "filename";
    public static final String FILEID = "fileid";
    public static final String URLTYPE = "urltype";

    // ///////////////////////////////点播(按景点)//////////////////////////////////
    public static final String Table_Name_GoMapPoiAudio = "go_map_poi_audio";
    public static final String VOICEVERSION = "voiceversion";
    public static final String DETAILSSUBTITLE = "detailssubtitle";
    public static final String VOICURL = "voicurl";
    public static final String VOICESIZE = "voicesize";
    public static final String VOICELENGTH = "voicelength";
    public static final String VOICENUM = "voicenum";
    public static final String VOICESMALLIMURL = "voicesmallimurl";
    public static final String VOICETITLE = "voicetitle";
    public static final String USERID = "userid";
    public static final String VSNUM = "vsnum";
    public static final String IMG = "img";
    /**
     * Dialect voice columns come in pairs, content plus a _version column, for sichuan, shanghai,
     * dongbei, guangdong and default; another dialect would need both names.
     */
    public static final String SICHUAN_LANGUAGE = "sichuan_language";
    public static final String SICHUAN_LANGUAGE_VERSION = "sichuan_language_version";
    public static final String SHANGHAI_LANGUAGE = "shanghai_language";
    public static final String SHANGHAI_LANGUAGE_VERSION = "shanghai_language_version";
    public static final String DONGBEI_LANGUAGE = "dongbei_language";
    public static final String DONGBEI_LANGUAGE_VERSION = "dongbei_language_version";
    public static final String GUANGDONG_LANGUAGE = "guangdong_language";
    public static final String GUANGDONG_LANGUAGE_VERSION = "guangdong_language_version";
    public static final String DEFAULT_LANGUAGE = "default_language";
    public static final String DEFAULT_LANGUAGE_VERSION = "default_language_version";
    public static final String POINT_ISDOWNLOAD = "is_download";
    public static final String POINT_NAME = "point_name";
    public static final String POINT_TYPE = "point_type";
    /**
     * POINT_ID holds pointid with no underscore, unlike point_name and point_type beside it.
     */
    public static final String POINT_ID = "pointid";
    // /////////////////////////景点属性表//////////////////////////////////

    public static final String Table_Name_GoMapPoi = "go_map_poi";

    /**
     * TOOLTYPE is the only column constant placed after the go_map_poi table name.
     */
    public static final String TOOLTYPE = "tooltype";

    // ///////////////////////////////我的足迹相册//////////////////////////////////
    public static final String Table_Name_GoCacheMyFoot = "go_cache_my_foot";

    public static final String DESTINATIONPATH = "destinationpath";

    /**
     * go_cache_upload_file is listed under the footprint album heading without column constants of
     * its own.
     */
    public static final String Table_Name_GoCacheupLoadFile = "go_cache_upload_file";

    // ///////////////////////////////已下载资源//////////////////////////////////
    public static final String Table_Name_GoDownLoadList = "go_download_list";

    /**
     * DOWNLOAD_URL holds cacheurl, so its Java name and its column name differ.
     */
    public static final String DOWNLOAD_URL = "cacheurl";

    // ///////////////////////////////地图工具资源//////////////////////////////////

    public static final String Table_Name_GoMapToolsData = "go_map_tools_data";

    /**
     * The value go_map_tools_id reads like a reference to go_map_tools, but nothing in these
     * constants ties the two together.
     */
    public static final String GOMAPTOOLS_ID = "go_map_tools_id";

    // ///////////////////////////////地图工具数据//////////////////////////////////
    public static final String Table_Name_GoMapTools = "go_map_tools";

    // ///////////////////////////////地图筛选//////////////////////////////////
    public static final String Table_Name_GoMapFilter = "go_map_filter";

    // ///////////////////////////////APP配置表//////////////////////////////////
    public static final String Table_Name_GoappConfig = "go_app_config";

    // ///////////////////////////////用户表//////////////////////////////////
    public static final String Table_Name_GoUser = "go_user";

    // ///////////////////////////////地图点下载表//////////////////////////////////
    public static final String Table_name_GoPointDown = "go_point_download";

    // ///////////////////////////////翻译//////////////////////////////////
    public static final String Table_Name_GoTranslate = "go_translate";
    /**
     * Translation columns come as from_ and to_ pairs of type and content, followed by is_sucess.
     */
    public static final String FROM_TRANSLATE_TYPE = "from_translate_type";
    public static final String FROM_CONTENT = "from_content";
    public static final String TO_TRANSLATE_TYPE = "to_translate_type";
    public static final String TO_CONTENT = "to_content";
    /**
     * IS_SUCESS holds is_sucess with one c, which SQL must match exactly.
     */
    public static final String IS_SUCESS = "is_sucess";

    // ///////////////////////////////视频缓存表//////////////////////////////////
    public static final String Table_Name_GoVsinfo = "go_vs_info";
    /**
     * pubTime is the only mixed-case value here; SQLite compares column names without regard to
     * case.
     */
    public static final String PUBTIME = "pubTime";
    /**
     * desc is an SQL keyword, so a statement naming this column has to quote it, for example as
     * "desc".
     */
    public static final String DESC = "desc";

    /**
     * IS_UPLOAD holds is_upload, separate from the ext_upload column of EXT_UPLOAD.
     */
    public static final String IS_UPLOAD = "is_upload";
}
