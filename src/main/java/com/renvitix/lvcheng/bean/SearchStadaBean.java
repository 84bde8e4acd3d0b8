package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

/**
 * Function: 查询Tpos的状态
 */
public class SearchStadaBean extends BaseBean{

    public String key;

    /**
     *
     * @param tokenId   :令牌
     * @param userId    :账号
     * @param platform  :平台
     * @param version   :版本号
     * @param key       :关键字，可以是Macid、ICCID、SIMID。
     */
    public SearchStadaBean(String tokenId, String userId, String platform, String version, String key) {
        // key may be a Macid, an ICCID or a SIMID. This class does not check which kind it is.
        super(tokenId, userId, platform, version);
        this.key = key;
    }
}
