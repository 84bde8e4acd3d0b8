/*
 * A single read-only place name from a location lookup; null if the reply omits it.
 */
package com.renvitix.lvcheng.place;

/**
 * Describe:按坐标查询所在城市 (WX_QueryGpsName) 的返回：地点名 placeName。
 */
public class WX_PlaceBean {
    private String placeName;

    public String getPlaceName() {
        return placeName;
    }
}
