/*
 * Carries one feedback submission for HttpUtils.PostHttp: the BaseRequest credentials plus the
 * feedback text, the uploaded image name (empty when none) and the user's contact details.
 */
package com.renvitix.lvcheng.mine.setting.opinion;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class OpinionRequest extends BaseRequest{

    private String content;

    private String imgNames;
    private String contactWay;

    public OpinionRequest(String tokenId, String userId, String platform, String version, String content, String imgNames, String contactWay) {
        super(tokenId, userId, platform, version);
        this.content = content;
        this.contactWay = contactWay;
        this.imgNames = imgNames;

    }
}
