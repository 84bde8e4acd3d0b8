/*
 * Holds one country with its city list, plus a local boolean that a list screen can flip to expand
 * or collapse that country. Fields from the reply have getters only; openFlag is the one value
 * with a setter, and toString prints the city count instead of every city.
 */
package com.renvitix.lvcheng.place;

import java.util.List;

/**
 * Describe:洲内国家 (GET_StateCity) 或一个国家 (GET_CountryCityList) 的城市列表：国家中英文名和它的城市。
 * openFlag 不来自服务器，是列表里该国家是否展开 (显示全部城市) 的状态。
 */
public class StateResponse {
    private String country;
    private String countryEn;
    private List<CityInfo> cityList;
    /**
     * Starts as false, so every parsed country is collapsed until a screen sets it.
     */
    private boolean openFlag;

    public String getCountry() {
        return country;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public List<CityInfo> getCityList() {
        return cityList;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    @Override
    public String toString() {
        // Reports only the size of cityList, for example "cityList=12", or "null" when the list is
        // absent, which keeps log lines short for long lists.
        return "StateResponse{" +
                "country='" + country + '\'' +
                ", countryEn='" + countryEn + '\'' +
                ", cityList=" + (cityList == null ? "null" : String.valueOf(cityList.size())) +
                ", openFlag=" + openFlag +
                '}';
    }

    /**
     * 一个城市：id、名称、图片和讲解数 voiceNum。
     */
    public static class CityInfo {
        private String id;
        private String name;
        private String cityImg;
        /**
         * A count held as a string and not parsed here.
         */
        private String voiceNum;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCityImg() {
            return cityImg;
        }

        public String getVoiceNum() {
            return voiceNum;
        }
    }
}
