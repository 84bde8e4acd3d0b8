/*
 * Response data for the place query, exposed through getters only; with no setters or constructor,
 * the fields can be filled only reflectively, as a JSON parser does. Either the address or the
 * list may be absent, so readers such as AddressAdapter check for null and empty.
 */
package com.renvitix.lvcheng.address.bean;

import java.util.List;

/**
 * Describe:按坐标查询地点的返回 (data 部分)：坐标所在的地址 address，以及附近或搜索到的地点 placeList。
 */
public class SearchAddressData {
    private String address;
    private List<PlaceListBean> placeList;

    public String getAddress() {
        return address;
    }

    public List<PlaceListBean> getPlaceList() {
        return placeList;
    }

    /**
     * 一个地点：id 作为足迹的 poiId，国家、城市、地点名拼成显示的地址。
     */
    public static class PlaceListBean {
        private String id;
        private String country;
        private String city;
        private String placeName;

        public String getId() {
            return id;
        }

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public String getPlaceName() {
            return placeName;
        }
    }
}
