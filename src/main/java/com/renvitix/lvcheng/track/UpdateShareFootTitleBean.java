/*
 * Request body that pairs an id with a new title. Platform and version come from AppConfig instead
 * of being passed in.
 */
package com.renvitix.lvcheng.track;

import com.renvitix.lvcheng.bourn.bean.BaseBean;
import com.renvitix.lvcheng.repository.AppConfig;

public class UpdateShareFootTitleBean extends BaseBean {
    public UpdateShareFootTitleBean(String tokenId, String userId, String id, String title) {
        super(tokenId, userId, AppConfig.PLATFORM, AppConfig.VERSION);
        this.id = id;
        this.title = title;
    }

    public String id;
    public String title;

}
