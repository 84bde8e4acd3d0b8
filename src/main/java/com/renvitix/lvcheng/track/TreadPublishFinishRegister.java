/*
 * Request body for publishing a travel note. Beyond BaseBean's token, user, platform and version,
 * it carries the cover file name, title, description, footprint ids and template htmlVersion, all
 * fixed at construction. TreadPublishFinishActivity builds it and posts it to API.userTrack_add.
 */
package com.renvitix.lvcheng.track;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

import java.util.Arrays;

public class TreadPublishFinishRegister extends BaseBean {
    private String imgName;
    private String title;
    private String desc;
    private String[] footIds;
    private String htmlVersion;


    public TreadPublishFinishRegister(String tokenId, String userId, String platform, String version, String mTitle, String mDesc, String[] mFootIds, String mHtmlVersion,String mImgName) {
        super(tokenId, userId, platform, version);
        this.title=mTitle;
        this.desc=mDesc;
        this.footIds=mFootIds;
        this.htmlVersion=mHtmlVersion;
        this.imgName =mImgName;

    }

    /**
     * Lists only the five fields declared here, with footIds expanded by Arrays.toString. The
     * values passed to the superclass are left out.
     */
    @Override
    public String toString() {
        return "TreadPublishFinishRegister{" +
                "imgName='" + imgName + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", footIds=" + Arrays.toString(footIds) +
                ", htmlVersion='" + htmlVersion + '\'' +
                '}';
    }
}
