/*
 * Holds the tool list response: the city's currency and language ids, plus the tool entries. Every
 * value is a string, so urlType and flag are matched as text ("1", "2", "money") rather than as
 * numbers. Fields that are never filled read as null.
 */
package com.renvitix.lvcheng.discover.tool;

import java.util.List;

/**
 * Describe:工具列表 (GET_ToolsList)：工具 toolList，以及当前城市的货币 currencyId (汇率工具用) 和语种 langId (翻译用)。
 */
public class ToolsResponse {
    private String currencyId;
    private String langId;
    private List<ToolsBean> toolList;

    public String getCurrencyId() {
        return currencyId;
    }

    public String getLangId() {
        return langId;
    }

    public List<ToolsBean> getToolList() {
        return toolList;
    }

    /**
     * 一个工具：urlType "1" 打开网页 url，"2" 打开应用内的功能 (翻译)；flag "money" 为汇率工具。
     */
    public static class ToolsBean {
        private String title;
        private String icon;
        private String url;
        private String urlType;
        private String flag;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlType() {
            return urlType;
        }

        public String getFlag() {
            return flag;
        }
    }
}
