/*
 * Request body for exhibit lookups: the shared BaseRequest credentials plus an exhibit id, a code
 * and a title, all fixed at construction.
 */
package com.renvitix.lvcheng.bourn.activity.museum.exhibits;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class ExhibitsRequest extends BaseRequest {
    private String id;
    private String code;
    private String title;

    public ExhibitsRequest(String tokenId, String userId, String platform, String version, String id, String code, String title) {
        super(tokenId, userId, platform, version);
        this.id = id;
        this.code = code;
        this.title = title;
    }
}
