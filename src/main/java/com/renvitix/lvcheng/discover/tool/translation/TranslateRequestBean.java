/*
 * Carries a translation request. The four common fields go to BaseBean, and this class adds the
 * text to translate plus the source and target language values.
 */
package com.renvitix.lvcheng.discover.tool.translation;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class TranslateRequestBean extends BaseBean{
    private String keyword;
    private String fromLang;
    private String toLang;

    public TranslateRequestBean(String tokenId, String userId, String platform,
                                String version, String key,
                                String fromLang, String toLang) {
        super(tokenId, userId, platform, version);
        this.keyword = key;
        this.fromLang = fromLang;
        this.toLang = toLang;
    }

    @Override
    public String toString() {
        // Lists only the three fields declared here and leaves out the BaseBean fields.
        return "TranslateRequestBean{" +
                "keyword='" + keyword + '\'' +
                ", fromLang='" + fromLang + '\'' +
                ", toLang='" + toLang + '\'' +
                '}';
    }
}
