/*
 * Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk.common.InitParam): the
 * HciCloudSys.hciInit configuration (authPath, cloudUrl, developerKey, appKey, log settings).
 */
package com.sinovoice.hcicloudsdk.common;

/**
 * Describe:灵云系统初始化参数
 */
public class InitParam extends BaseConfig {
}
