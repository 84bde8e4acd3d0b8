/*
 * Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk.common.HciErrorCode): the error
 * codes the HciCloudSys and TTSPlayer stand-ins answer with.
 */
package com.sinovoice.hcicloudsdk.common;

/**
 * Describe:灵云错误码
 */
public class HciErrorCode {
    public static final int HCI_ERR_NONE = 0;
    public static final int HCI_ERR_CONFIG_INVALID = 3;
    public static final int HCI_ERR_SYS_NOT_INIT = 100;
    public static final int HCI_ERR_SYS_ALREADY_INIT = 101;
    public static final int HCI_ERR_SYS_AUTHFILE_INVALID = 111;
    public static final int HCI_ERR_SYS_CHECKAUTH_RESPONSE_FAILED = 112;
}
