/*
 * Holds one must-visit or must-eat entry as four strings exposed through getters; any field absent
 * from the response stays null.
 */
package com.renvitix.lvcheng.discover.strategy.must;

/**
 * Describe:必游/必吃列表 (GET_MustList) 的一项；museumFlag 为 "1" 时是博物馆。
 */
public class MustResponse {
    private String id;
    private String name;
    private String imgSmallUrl;
    private String museumFlag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgSmallUrl() {
        return imgSmallUrl;
    }

    public String getMuseumFlag() {
        return museumFlag;
    }
}
