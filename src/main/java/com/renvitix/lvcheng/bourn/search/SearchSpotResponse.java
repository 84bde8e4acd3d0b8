/*
 * Holds one spot search result with a getter and setter for each field. The list adapter reads the
 * name for display and the id to pass to the next screen. It reads isExistPlace and museumFlag,
 * comparing each against "1", to pick which screen opens. The remaining fields are only exposed
 * through accessors and toString.
 */
package com.renvitix.lvcheng.bourn.search;

public class SearchSpotResponse {
    private String id; // 景点id
    private String name; // 景点名称
    private String subName; //景点名称(副)
    private String imgSmallUrl; //景点封面图像URL
    private String country; // 所在国家
    /**
     * The adapter treats exactly "1" as meaning the spot has a point coordinate; null or any other
     * value means it does not.
     */
    private String isExistPlace; // 是否含有点坐标

    private String museumFlag;  //1代表博物馆点

    public String getMuseumFlag() {
        return museumFlag;
    }

    public void setMuseumFlag(String museumFlag) {
        this.museumFlag = museumFlag;
    }

    public String getIsExistPlace() {
        return isExistPlace;
    }

    public void setIsExistPlace(String isExistPlace) {
        this.isExistPlace = isExistPlace;
    }

    /**
     * Lists every field except museumFlag, so that flag never appears in the logged text.
     */
    @Override
    public String toString() {
        return "SearchSpotResponse{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", subName='" + subName + '\'' +
                ", imgSmallUrl='" + imgSmallUrl + '\'' +
                ", country='" + country + '\'' +
                ", isExistPlace='" + isExistPlace + '\'' +
                '}';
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
}
