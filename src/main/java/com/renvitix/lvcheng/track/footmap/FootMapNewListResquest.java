/*
 * Request for one page of the footprint map list, adding footprint id, html version, page number
 * and page size strings to BaseBean's token, user, platform and version.
 */
package com.renvitix.lvcheng.track.footmap;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class FootMapNewListResquest extends BaseBean{
	private String id;
	private String htmlVersion;//版本号
	private String pageNum;//当前页数
	private String pageCount;//页码显示条数

	public FootMapNewListResquest(String tokenId, String userId, String platform, String version,String footId, String htmlVersion, String pageNum, String pageCount) {
		super(tokenId, userId, platform, version);
		// The footId argument is stored under the field name id.
		this.id = footId;
		this.htmlVersion = htmlVersion;
		this.pageNum = pageNum;
		this.pageCount = pageCount;
	}
}
