/*
 * Holds the decrypted language list. Only the nested DataBean carries data; the outer class has no
 * fields.
 */
package com.renvitix.lvcheng.discover.tool.translation;

import java.io.Serializable;

/**
 * Describe:可翻译语种列表 (baiduLangList) 的返回：解密后的 data 是 {@link DataBean} 的列表。
 */
public class TranslateReturnBean {

    /**
     * 一个语种：name 为显示名，lan 为翻译用的语种代码，capkey/voice 为语音合成的能力和发音人，
     * speech 为 "1" 时支持语音识别，speechKey 为识别用的语种代码；alias 为按钮上的简称。列表会放进 Bundle 传给语种选择页，所以可序列化。
     */
    public static class DataBean implements Serializable {
        /**
         * Every field is a String, so the bean serializes with plain Java serialization. The outer
         * class does not need to be Serializable, because DataBean is a static nested class.
         */
        private String id;
        private String name;
        private String alias;
        private String lan;
        private String capkey;
        private String voice;
        private String speech;
        private String speechKey;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAlias() {
            return alias;
        }

        public String getLan() {
            return lan;
        }

        public String getCapkey() {
            return capkey;
        }

        public String getVoice() {
            return voice;
        }

        public String getSpeech() {
            return speech;
        }

        public String getSpeechKey() {
            return speechKey;
        }
    }
}
