/*
 * Request bean for uploading an avatar: one remote image URL string added to the shared BaseBean
 * fields.
 */
package com.renvitix.lvcheng.bean;

/**
 * Function: 上传头像请求实体类
 */
public class HeadImageRegisterBean extends BaseBean{

    private String headUrl;//用户头像,string(60)] :图片的在远程服务器上的html

    public HeadImageRegisterBean(String tokenId, String userId, String platform, String version, String headUrl) {
        super(tokenId, userId, platform, version);
        this.headUrl = headUrl;
    }

    /**
     * Prints only the headUrl value; none of the inherited fields appear in the output.
     */
    @Override
    public String toString() {
        return "HeadImageRegisterBean{" +
                "headImg='" + headUrl + '\'' +
                '}';
    }
}
