/*
 * Stand-in for the SinoVoice hcicloud SDK's configuration base (InitParam, TtsInitParam, TtsConfig):
 * addParam(key, value) and getStringConfig(), the SDK's "key=value,key=value" config string.
 */
package com.sinovoice.hcicloudsdk.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describe:灵云配置串: addParam 逐项加入, getStringConfig 拼成 key=value,key=value
 */
public abstract class BaseConfig {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public String getStringConfig() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
