/*
 * Request body for one page of a city's strategy list, adding the city id, page index and page
 * size to the common request fields.
 */
package com.renvitix.lvcheng.discover.strategy;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class StrategyListRequest extends BaseRequest {
	private String id;
	private String pageNum;
	private String pageCount;

	public StrategyListRequest(String tokenId, String userId, String platform, String version,String cityId,String pageNum,String pageCount) {
		super(tokenId, userId, platform, version);
		this.id = cityId;
		this.pageNum = pageNum;
		this.pageCount = pageCount;
	}

}
