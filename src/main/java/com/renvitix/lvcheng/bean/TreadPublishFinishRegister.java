/*
 * Request bean sent when a note is finished and published, carrying a cover image name, title,
 * description and the IDs of the notes it groups.
 */
package com.renvitix.lvcheng.bean;

import java.util.Arrays;

/**
 * Function: 游记发布完成请求实体类
 */
public class TreadPublishFinishRegister extends BaseBean{

    private String imgName;//照片地址（无大中小图）
    private String title;//标题
    private String desc;//描述
    /**
     * The caller's array is stored as passed, with no copy, so later writes to it change what this
     * bean holds.
     */
    private String[] footIds;//游记ID

    public TreadPublishFinishRegister(String tokenId, String userId, String platform, String version, String imgName, String title, String desc, String[] footIds) {
        super(tokenId, userId, platform, version);
        this.imgName = imgName;
        this.title = title;
        this.desc = desc;
        this.footIds = footIds;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the elements, for example [a, b], and prints null for a null
        // array.
        return "TreadPublishFinishRegister{" +
                "imgName='" + imgName + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", foodIds=" + Arrays.toString(footIds) +
                '}';
    }
}
