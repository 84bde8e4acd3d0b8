/*
 * Request holding an id, a latitude and longitude, and two paging values, all as strings. Unlike
 * the other requests here, it extends BaseRequest rather than BaseBean.
 */
package com.renvitix.lvcheng.bourn.argument;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class QueryScenicData extends BaseRequest {

    private String id;
    private String lat;
    private String lng;
    private String pageNum;
    private String pageCount;

    public QueryScenicData(String tokenId, String userId, String platform, String version, String id, String lat, String lng, String pageNum, String pageCount) {
        super(tokenId, userId, platform, version);
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.pageNum = pageNum;
        this.pageCount = pageCount;
    }

    /**
     * Prints only this class's five fields; the token, user, platform and version passed to
     * BaseRequest are left out.
     */
    @Override
    public String toString() {
        return "QueryScenicData{" +
                "id='" + id + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", pageCount='" + pageCount + '\'' +
                '}';
    }
}
