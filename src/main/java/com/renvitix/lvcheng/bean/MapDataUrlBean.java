/*
 * Request holder pairing a map version with a token ID; it has no superclass and carries its own
 * tokenId field.
 */
package com.renvitix.lvcheng.bean;

public class MapDataUrlBean {

    private String mapVersion;//地图版本
    private String tokenId;//令牌ID

    public MapDataUrlBean(String mapVersion, String tokenId) {
        this.mapVersion = mapVersion;
        this.tokenId = tokenId;
    }
}
