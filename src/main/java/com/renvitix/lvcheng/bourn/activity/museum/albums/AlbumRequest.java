/*
 * Adds a single id string to the token, user id, platform and version that the BaseRequest
 * constructor receives.
 */
package com.renvitix.lvcheng.bourn.activity.museum.albums;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class AlbumRequest extends BaseRequest {

    private String id;

    public AlbumRequest(String token, String userId, String platform, String version,String id) {
        super(token, userId, platform, version);
        this.id = id;
    }
}
