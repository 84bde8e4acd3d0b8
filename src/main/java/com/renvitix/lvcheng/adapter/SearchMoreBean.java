/*
 * Request parameters for a paged search: the token, user, platform and version fields of BaseBean,
 * plus page number, page count, type and key, all held as strings.
 */
package com.renvitix.lvcheng.adapter;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class SearchMoreBean extends BaseBean {
	public  String  pageNum;
	public	String  pageCount;
	public  String  type;
	public  String  key;


	public SearchMoreBean(String tokenId, String userId, String platform, String version, String pageNum, String pageCount,  String type, String key) {
		super(tokenId, userId, platform, version);
		this.pageNum = pageNum;
		this.pageCount = pageCount;
		this.type = type;
		this.key = key;
	}


}
