/*
 * Holds the shapes of a decrypted translation result. The outer class has no fields; only the
 * nested DataBean and its segment list carry data.
 */
package com.renvitix.lvcheng.discover.tool.translation;

import java.util.List;

/**
 * Describe:翻译 (translate) 的返回：解密后的 data 为 {@link DataBean}，源语种 from、目标语种 to 和逐段结果 trans_result。
 */
public class TranslateBean {

    /**
     * One translation: the from and to language codes, and trans_result. Each trans_result entry
     * pairs a source segment with its translation, in order; the list is null if absent.
     */
    public static class DataBean {
        private String from;
        private String to;
        private List<TransResultBean> trans_result;

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public List<TransResultBean> getTrans_result() {
            return trans_result;
        }

        /**
         * 一段原文 src 和它的译文 dst。
         */
        public static class TransResultBean {
            private String src;
            private String dst;

            public String getSrc() {
                return src;
            }

            public String getDst() {
                return dst;
            }
        }
    }
}
