/*
 * Holds the radio list reply, which JsonUtil fills by field name: one list of city stations and
 * one of country stations, either of which the fragment checks for null. CityFmBean and
 * CountryFmBean share the same five station fields. CityFmBean adds placeTitle, which the fragment
 * sets to give a section heading to the first entry of each group. Because of that extra field,
 * the fragment copies both kinds into CityFmBean so they fit in one adapter list.
 */
package com.renvitix.lvcheng.discover.radio;

import java.io.Serializable;
import java.util.List;

public class RadioListResponse implements Serializable{

    /**
     * May be null or empty in a reply, and the fragment handles both cases.
     */
    private List<CityFmBean> cityFmList;
    private List<CountryFmBean> countryFmList;

    @Override
    public String toString() {
        return "RadioListResponse{" +
                "cityFmList=" + cityFmList +
                ", countryFmList=" + countryFmList +
                '}';
    }

    public List<CityFmBean> getCityFmList() {
        return cityFmList;
    }

    public void setCityFmList(List<CityFmBean> cityFmList) {
        this.cityFmList = cityFmList;
    }

    public List<CountryFmBean> getCountryFmList() {
        return countryFmList;
    }

    public void setCountryFmList(List<CountryFmBean> countryFmList) {
        this.countryFmList = countryFmList;
    }

    /**
     * Serves as the row model for every list entry, including converted country stations and the
     * blank placeholder entry.
     */
    public static class CityFmBean {

        private String fmDesc;
        private String fmSmallImage;
        private String fmSubTitle;
        private String fmTitle;
        private String id;
        /**
         * Heading text shown above a row. It is set only on the first entry of each group, and
         * rows without it hide the heading.
         */
        private String placeTitle;

        @Override
        public String toString() {
            return "CityFmBean{" +
                    "id='" + id + '\'' +
                    ", fmTitle='" + fmTitle + '\'' +
                    ", fmSubTitle='" + fmSubTitle + '\'' +
                    ", fmSmallImage='" + fmSmallImage + '\'' +
                    ", fmDesc='" + fmDesc + '\'' +
                    '}';
        }

        public String getPlaceTitle() {
            return placeTitle;
        }

        public void setPlaceTitle(String placeTitle) {
            this.placeTitle = placeTitle;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFmTitle() {
            return fmTitle;
        }

        public void setFmTitle(String fmTitle) {
            this.fmTitle = fmTitle;
        }

        public String getFmSubTitle() {
            return fmSubTitle;
        }

        public void setFmSubTitle(String fmSubTitle) {
            this.fmSubTitle = fmSubTitle;
        }

        public String getFmSmallImage() {
            return fmSmallImage;
        }

        public void setFmSmallImage(String fmSmallImage) {
            this.fmSmallImage = fmSmallImage;
        }

        public String getFmDesc() {
            return fmDesc;
        }

        public void setFmDesc(String fmDesc) {
            this.fmDesc = fmDesc;
        }
    }

    /**
     * Has the same station fields as CityFmBean but no placeTitle. The fragment copies it into
     * CityFmBean before display.
     */
    public static class CountryFmBean {

        private String fmDesc;
        private String fmSmallImage;
        private String fmSubTitle;
        private String fmTitle;
        private String id;

        @Override
        public String toString() {
            return "CountryFmBean{" +
                    "id='" + id + '\'' +
                    ", fmTitle='" + fmTitle + '\'' +
                    ", fmSubTitle='" + fmSubTitle + '\'' +
                    ", fmSmallImage='" + fmSmallImage + '\'' +
                    ", fmDesc='" + fmDesc + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFmTitle() {
            return fmTitle;
        }

        public void setFmTitle(String fmTitle) {
            this.fmTitle = fmTitle;
        }

        public String getFmSubTitle() {
            return fmSubTitle;
        }

        public void setFmSubTitle(String fmSubTitle) {
            this.fmSubTitle = fmSubTitle;
        }

        public String getFmSmallImage() {
            return fmSmallImage;
        }

        public void setFmSmallImage(String fmSmallImage) {
            this.fmSmallImage = fmSmallImage;
        }

        public String getFmDesc() {
            return fmDesc;
        }

        public void setFmDesc(String fmDesc) {
            this.fmDesc = fmDesc;
        }
    }
}
