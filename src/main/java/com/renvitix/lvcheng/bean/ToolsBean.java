/*
 * Holds one tool category from the tools configuration: its id, its name and its list of tool
 * items, all exposed read-only.
 */
package com.renvitix.lvcheng.bean;

import java.util.List;

/**
 * Describe:工具配置文件里的一类工具 (id、名称) 和它的工具项 data
 */
public class ToolsBean {
    private String id;
    private String name;
    private List<DataBean> data;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个工具项; 数字也以字符串下发
     */
    public static class DataBean {
        private String id;
        private String icon;
        /**
         * sort comes as a string, so it must be parsed before items are ordered; comparing the
         * strings directly puts "10" before "9".
         */
        private String sort;
        private String toolsType;
        private String url;
        private String title;
        private String urlType;
        /**
         * Kept as the raw string. This class neither interprets it nor filters items by it.
         */
        private String isdel;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getSort() {
            return sort;
        }

        public String getToolsType() {
            return toolsType;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrlType() {
            return urlType;
        }

        public String getIsdel() {
            return isdel;
        }
    }
}
