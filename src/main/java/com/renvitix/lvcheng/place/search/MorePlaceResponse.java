/*
 * One search row type shared by several result kinds, so it carries the union of their fields.
 * Each kind fills only its own subset and every other field stays null, so callers must read the
 * fields that match the kind they asked for.
 */
package com.renvitix.lvcheng.place.search;

/**
 * Describe:搜索"更多"结果 (GET_MoreCountry/City/Scenic/ScenicSpot/Nearby/Strategy) 的一项。
 * 国家、城市、景区、景点、周边用 id、name、subName (英文名)、country、imgSmallUrl、museumFlag ("1" 为博物馆)；
 * 攻略用 id、title、enTitle、strategyDesc、titleImage 和 url。
 */
public class MorePlaceResponse {
    /**
     * Used by every kind; the remaining fields split between place rows and strategy rows.
     */
    private String id;
    private String name;
    private String subName;
    private String country;
    private String imgSmallUrl;
    /**
     * A string flag compared as text; null on strategy rows, which do not send it.
     */
    private String museumFlag;
    /**
     * The fields from here down belong to strategy rows and are null on place rows.
     */
    private String title;
    private String enTitle;
    private String strategyDesc;
    private String titleImage;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getCountry() {
        return country;
    }

    public String getImgSmallUrl() {
        return imgSmallUrl;
    }

    public String getMuseumFlag() {
        return museumFlag;
    }

    public String getTitle() {
        return title;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public String getStrategyDesc() {
        return strategyDesc;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public String getUrl() {
        return url;
    }
}
