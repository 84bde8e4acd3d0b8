/*
 * Stand-in for XBanner 1.x (com.stx.xhb.xbanner.transformers.Transformer), written from the app's
 * calls: XBanner.setPageTransformer(Transformer.Default).
 */
package com.stx.xhb.xbanner.transformers;

/**
 * Describe:页面切换效果; Default is the plain slide of a ViewPager
 */
public enum Transformer {
    Default
}
