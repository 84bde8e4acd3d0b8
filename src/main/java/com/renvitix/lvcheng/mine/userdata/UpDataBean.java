package com.renvitix.lvcheng.mine.userdata;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

/**
 * Describe:文件上传 (upLoad) 的返回，只看 responseStat 的 code ("200" 为成功)。
 */
public class UpDataBean {
    private ResponseStatBean responseStat;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }
}
