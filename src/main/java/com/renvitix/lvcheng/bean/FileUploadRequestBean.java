/*
 * Request bean that carries a file's raw bytes, name and suffix, plus the token, user, platform
 * and version fields passed up to BaseBean.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

/**
 * Function: 文件上传
 */
public class FileUploadRequestBean extends BaseBean {

    /**
     * Holds the array reference the caller passed in, so later writes to that array show up here
     * too.
     */
    private byte[] uploadify;
    private String fileName;//文件名 （必传）
    private String fileType;//文件后缀 （必传）

    public FileUploadRequestBean(String tokenId, String userId, String platform, String version, byte[] uploadify, String fileName, String fileType) {
        super(tokenId, userId, platform, version);
        this.uploadify = uploadify;
        this.fileName = fileName;
        this.fileType = fileType;
    }

    @Override
    public String toString() {
        // Concatenating a byte[] prints its type and identity hash, not the bytes themselves.
        return "FileUploadRequestBean{" +
                "uploadify=" + uploadify +
                ", fileName='" + fileName + '\'' +
                ", fileType='" + fileType + '\'' +
                '}';
    }
}
