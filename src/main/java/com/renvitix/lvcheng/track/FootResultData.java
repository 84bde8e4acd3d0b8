/*
 * Wraps a reply whose only content is its status block, read back through getResponseStat.
 */
package com.renvitix.lvcheng.track;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

/**
 * Describe:只带结果状态的返回 (如删除游记 userTrack_delete)：code "200" 为成功，否则 message 为原因。
 */
public class FootResultData {
    private ResponseStatBean responseStat;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }
}
