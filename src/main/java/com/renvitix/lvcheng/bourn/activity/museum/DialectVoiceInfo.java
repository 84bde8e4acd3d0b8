/*
 * Holds one dialect's language code and name together with the voice entries for that dialect,
 * exposed through getters and setters, with a toString that prints all three fields.
 */
package com.renvitix.lvcheng.bourn.activity.museum;

import com.renvitix.lvcheng.bourn.bean.PlaceDescBean;

import java.util.ArrayList;
import java.util.List;

public class DialectVoiceInfo {

    private String langCode; //方言语言编码
    private String langName; //方言名称
    /**
     * Starts as an empty list, so getLangList does not return null unless setLangList is given
     * null; the setter keeps the passed list itself, not a copy.
     */
    private List<PlaceDescBean.DataBean.VoiceListBean> langList = new ArrayList<>();

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public List<PlaceDescBean.DataBean.VoiceListBean> getLangList() {
        return langList;
    }

    public void setLangList(List<PlaceDescBean.DataBean.VoiceListBean> langList) {
        this.langList = langList;
    }

    @Override
    public String toString() {
        return "DialectVoiceInfo{" +
                "langCode='" + langCode + '\'' +
                ", langName='" + langName + '\'' +
                ", langList=" + langList +
                '}';
    }
}
