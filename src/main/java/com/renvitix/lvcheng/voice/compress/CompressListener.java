/*
 * Callbacks for an operation's lifecycle: start, progress messages, success, failure and finish.
 */
package com.renvitix.lvcheng.voice.compress;

public interface CompressListener {

    void onExecSuccess(String message);

    void onExecFail(String reason);

    void onExecProgress(String message);

    void onExecStart();

    void onExecFinish();

}
