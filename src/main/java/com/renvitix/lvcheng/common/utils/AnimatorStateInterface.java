/*
 * Callbacks that AnimatorUtil fires when an expand (top) or collapse (bottom) height animation
 * starts and ends.
 */
package com.renvitix.lvcheng.common.utils;

/**
 * Describe:AnimatorUtil高度动画的开始/结束回调(top为展开,bottom为收起)
 */
public interface AnimatorStateInterface {
    void topAnimaStart();

    void bottomAnimaStart();

    void topAnimaEnd();

    void bottomAnimaEnd();
}
