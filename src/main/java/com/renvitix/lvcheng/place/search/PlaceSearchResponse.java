/*
 * Holds a place search result as six lists, one per result category, each with its own nested bean
 * type: countries, cities, zones as ScenicBean, view spots as ScenicSpotBean, nearby places and
 * strategies. The outer class and every bean implement Serializable, so a whole result can be
 * serialized as one object graph, provided the list implementations it holds are serializable too.
 * Getters and setters pass list and field references straight through without copying, and a
 * category that was never set stays null rather than empty. The toString methods print each list
 * through its elements' own toString.
 */
package com.renvitix.lvcheng.place.search;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any bean, so Java computes one from the class shape;
 * adding or removing fields changes it and makes earlier serialized forms unreadable.
 */
public class PlaceSearchResponse implements Serializable {
    /**
     * Starts null; only setCountryList assigns it.
     */
    private List<CountryBean> countryList;
    private List<CityBean> cityList;
    /**
     * Named zoneList but typed as ScenicBean, so zone results carry museumFlag and country like
     * the spot and nearby beans.
     */
    private List<ScenicBean> zoneList;
    /**
     * View-spot results, typed as ScenicSpotBean.
     */
    private List<ScenicSpotBean> viewspotList;
    private List<NearbyBean> nearbyList;
    /**
     * Strategy results use a different bean with title, url and description fields instead of name
     * and place fields.
     */
    private List<StrategyBean> strategyList;

    @Override
    public String toString() {
        // A null list prints as null; a non-null one prints its elements through each bean's
        // toString.
        return "PlaceSearchResponse{" +
                "countryList=" + countryList +
                ", cityList=" + cityList +
                ", zoneList=" + zoneList +
                ", viewspotList=" + viewspotList +
                ", nearbyList=" + nearbyList +
                ", strategyList=" + strategyList +
                '}';
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this response.
     */
    public List<CountryBean> getCountryList() {
        return countryList;
    }

    /**
     * Stores the given list reference, which may be null.
     */
    public void setCountryList(List<CountryBean> countryList) {
        this.countryList = countryList;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * The getter name follows the zoneList field, not the ScenicBean element type.
     */
    public List<ScenicBean> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<ScenicBean> zoneList) {
        this.zoneList = zoneList;
    }

    /**
     * Returns the view-spot list reference as stored.
     */
    public List<ScenicSpotBean> getViewspotList() {
        return viewspotList;
    }

    public void setViewspotList(List<ScenicSpotBean> viewspotList) {
        this.viewspotList = viewspotList;
    }

    public List<NearbyBean> getNearbyList() {
        return nearbyList;
    }

    /**
     * Stores the reference unchecked, like every setter in this class.
     */
    public void setNearbyList(List<NearbyBean> nearbyList) {
        this.nearbyList = nearbyList;
    }

    public List<StrategyBean> getStrategyList() {
        return strategyList;
    }

    public void setStrategyList(List<StrategyBean> strategyList) {
        this.strategyList = strategyList;
    }

    /**
     * Country entry: id, display name and subName, a description and two image paths. Unlike the
     * other place beans it has no country or museumFlag field.
     */
    public static class CountryBean implements Serializable {

        private String imgSmallUrl;
        private String id;
        private String name;
        private String subName;
        private String placeDesc;
        private String imgSmall240Url;

        /**
         * Leaves out imgSmallUrl, so logged countries do not show that path.
         */
        @Override
        public String toString() {
            return "CountryBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", subName='" + subName + '\'' +
                    ", placeDesc='" + placeDesc + '\'' +
                    ", imgSmall240Url='" + imgSmall240Url + '\'' +
                    '}';
        }

        public String getImgSmallUrl() {
            return imgSmallUrl;
        }

        public void setImgSmallUrl(String imgSmallUrl) {
            this.imgSmallUrl = imgSmallUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getPlaceDesc() {
            return placeDesc;
        }

        public void setPlaceDesc(String placeDesc) {
            this.placeDesc = placeDesc;
        }

        public String getImgSmall240Url() {
            return imgSmall240Url;
        }

        public void setImgSmall240Url(String imgSmall240Url) {
            this.imgSmall240Url = imgSmall240Url;
        }
    }

    /**
     * City entry: the country bean's fields plus country, which names the parent country as a
     * plain string.
     */
    public static class CityBean implements Serializable {
        private String imgSmallUrl;
        private String id;
        private String name;
        private String subName;
        private String placeDesc;
        private String imgSmall240Url;
        private String country;

        /**
         * Also leaves out imgSmallUrl.
         */
        @Override
        public String toString() {
            return "CityBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", subName='" + subName + '\'' +
                    ", placeDesc='" + placeDesc + '\'' +
                    ", imgSmall240Url='" + imgSmall240Url + '\'' +
                    ", country='" + country + '\'' +
                    '}';
        }

        public String getImgSmallUrl() {
            return imgSmallUrl;
        }

        public void setImgSmallUrl(String imgSmallUrl) {
            this.imgSmallUrl = imgSmallUrl;
        }

        /**
         * country is the only field CityBean adds over CountryBean.
         */
        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getPlaceDesc() {
            return placeDesc;
        }

        public void setPlaceDesc(String placeDesc) {
            this.placeDesc = placeDesc;
        }

        public String getImgSmall240Url() {
            return imgSmall240Url;
        }

        public void setImgSmall240Url(String imgSmall240Url) {
            this.imgSmall240Url = imgSmall240Url;
        }
    }

    /**
     * Zone entry: the city fields plus museumFlag, which is kept as a string marker rather than a
     * boolean.
     */
    public static class ScenicBean implements Serializable {

        private String museumFlag;
        private String imgSmallUrl;
        private String id;
        private String name;
        private String subName;
        private String placeDesc;
        private String imgSmall240Url;
        private String country;

        /**
         * Leaves out both museumFlag and imgSmallUrl from its output.
         */
        @Override
        public String toString() {
            return "ScenicBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", subName='" + subName + '\'' +
                    ", placeDesc='" + placeDesc + '\'' +
                    ", imgSmall240Url='" + imgSmall240Url + '\'' +
                    ", country='" + country + '\'' +
                    '}';
        }

        /**
         * Returns the raw string; any interpretation of it is left to the caller.
         */
        public String getMuseumFlag() {
            return museumFlag;
        }

        public void setMuseumFlag(String museumFlag) {
            this.museumFlag = museumFlag;
        }

        public String getImgSmallUrl() {
            return imgSmallUrl;
        }

        public void setImgSmallUrl(String imgSmallUrl) {
            this.imgSmallUrl = imgSmallUrl;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getPlaceDesc() {
            return placeDesc;
        }

        public void setPlaceDesc(String placeDesc) {
            this.placeDesc = placeDesc;
        }

        public String getImgSmall240Url() {
            return imgSmall240Url;
        }

        public void setImgSmall240Url(String imgSmall240Url) {
            this.imgSmall240Url = imgSmall240Url;
        }
    }

    /**
     * View-spot entry with exactly the same fields as ScenicBean; the two are separate types, so
     * neither can be passed where the other is expected.
     */
    public static class ScenicSpotBean implements Serializable {

        private String museumFlag;
        private String imgSmallUrl;
        private String id;
        private String name;
        private String subName;
        private String placeDesc;
        private String imgSmall240Url;
        private String country;

        /**
         * Like ScenicBean's, it leaves out museumFlag and imgSmallUrl.
         */
        @Override
        public String toString() {
            return "ScenicSpotBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", subName='" + subName + '\'' +
                    ", placeDesc='" + placeDesc + '\'' +
                    ", imgSmall240Url='" + imgSmall240Url + '\'' +
                    ", country='" + country + '\'' +
                    '}';
        }

        public String getMuseumFlag() {
            return museumFlag;
        }

        public void setMuseumFlag(String museumFlag) {
            this.museumFlag = museumFlag;
        }

        public String getImgSmallUrl() {
            return imgSmallUrl;
        }

        public void setImgSmallUrl(String imgSmallUrl) {
            this.imgSmallUrl = imgSmallUrl;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getPlaceDesc() {
            return placeDesc;
        }

        public void setPlaceDesc(String placeDesc) {
            this.placeDesc = placeDesc;
        }

        public String getImgSmall240Url() {
            return imgSmall240Url;
        }

        public void setImgSmall240Url(String imgSmall240Url) {
            this.imgSmall240Url = imgSmall240Url;
        }
    }

    /**
     * Nearby entry, again field for field the same as ScenicBean and ScenicSpotBean but declared
     * as its own type.
     */
    public static class NearbyBean implements Serializable {

        private String museumFlag;
        private String imgSmallUrl;
        private String id;
        private String name;
        private String subName;
        private String placeDesc;
        private String imgSmall240Url;
        private String country;

        /**
         * Leaves out museumFlag and imgSmallUrl as well.
         */
        @Override
        public String toString() {
            return "NearbyBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", subName='" + subName + '\'' +
                    ", placeDesc='" + placeDesc + '\'' +
                    ", imgSmall240Url='" + imgSmall240Url + '\'' +
                    ", country='" + country + '\'' +
                    '}';
        }

        public String getMuseumFlag() {
            return museumFlag;
        }

        public void setMuseumFlag(String museumFlag) {
            this.museumFlag = museumFlag;
        }

        public String getImgSmallUrl() {
            return imgSmallUrl;
        }

        public void setImgSmallUrl(String imgSmallUrl) {
            this.imgSmallUrl = imgSmallUrl;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getPlaceDesc() {
            return placeDesc;
        }

        public void setPlaceDesc(String placeDesc) {
            this.placeDesc = placeDesc;
        }

        public String getImgSmall240Url() {
            return imgSmall240Url;
        }

        public void setImgSmall240Url(String imgSmall240Url) {
            this.imgSmall240Url = imgSmall240Url;
        }
    }

    /**
     * Strategy entry, shaped as an article rather than a place: it has id, title, titleImage,
     * strategyDesc, url and enTitle, and no name, subName or country.
     */
    public static class StrategyBean implements Serializable {

        private String id;
        private String title;
        /**
         * Image path for the strategy, named differently from the place beans' imgSmallUrl.
         */
        private String titleImage;
        private String strategyDesc;
        /**
         * Kept as a plain string; no format check is made here.
         */
        private String url;
        /**
         * Stored alongside title; nothing in this class ties the two together.
         */
        private String enTitle;

        /**
         * Unlike the place beans, prints every field.
         */
        @Override
        public String toString() {
            return "StrategyBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", titleImage='" + titleImage + '\'' +
                    ", strategyDesc='" + strategyDesc + '\'' +
                    ", url='" + url + '\'' +
                    ", enTitle='" + enTitle + '\'' +
                    '}';
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getEnTitle() {
            return enTitle;
        }

        public void setEnTitle(String enTitle) {
            this.enTitle = enTitle;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleImage() {
            return titleImage;
        }

        public void setTitleImage(String titleImage) {
            this.titleImage = titleImage;
        }

        public String getStrategyDesc() {
            return strategyDesc;
        }

        /**
         * Like every setter here, stores the value unchecked, null included.
         */
        public void setStrategyDesc(String strategyDesc) {
            this.strategyDesc = strategyDesc;
        }
    }
}
