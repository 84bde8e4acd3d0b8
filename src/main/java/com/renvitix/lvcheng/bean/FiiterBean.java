/*
 * Read-only entry of the map filter config; with no setters, its fields can be filled only
 * reflectively by a parser.
 */
package com.renvitix.lvcheng.bean;

/**
 * Describe:地图筛选配置的一项 (config 下发的筛选文件里的一条): id、类别 type、名称
 */
public class FiiterBean {
    private String id;
    private String type;
    private String name;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
