package com.renvitix.lvcheng.bean;

/**
 * Request body for deleting a single footprint, identified by id, on behalf of the given user.
 */
public class UsetFootDeleteRequestBean extends BaseBean {
    /**
     * 足迹ID
     */
    private String id;

    /**
     * @param tokenId  用户身份令牌
     * @param userId   当前用户ID
     * @param platform 平台
     * @param version  版本号
     * @param id 足迹ID
     */
    public UsetFootDeleteRequestBean(String tokenId, String userId, String platform, String version, String id) {
        // The common identity fields go to BaseBean; id is the only field this request adds.
        super(tokenId, userId, platform, version);
        this.id = id;
    }
}
