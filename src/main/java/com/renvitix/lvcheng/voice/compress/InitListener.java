/*
 * Callbacks reporting whether a load succeeded, with a reason on failure.
 */
package com.renvitix.lvcheng.voice.compress;

public interface InitListener {
    void onLoadSuccess();
    void onLoadFail(String reason);
}
