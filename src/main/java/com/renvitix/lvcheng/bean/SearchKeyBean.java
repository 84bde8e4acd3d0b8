/*
 * Request bean carrying a single search keyword beside the shared token, user, platform and
 * version fields.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

/**
 * <p>description：搜索关键字 <p>
 */
public class SearchKeyBean extends BaseBean {


    //搜索关键字
    private String key;

    public SearchKeyBean(String tokenId, String userId, String platform, String version, String key) {
        super(tokenId, userId, platform, version);
        this.key = key;
    }
}
