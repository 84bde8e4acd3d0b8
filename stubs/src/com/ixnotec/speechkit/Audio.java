/*
 * Stand-in for the speech SDK (com.ixnotec.speechkit.Audio): a clip, either an earcon read from a
 * raw resource (Audio(Context, int, AudioType)) or the audio of a synthesis. The stand-in keeps no
 * sound: clips are played silently by AudioPlayer.
 */
package com.ixnotec.speechkit;

import android.content.Context;

/**
 * Describe:一段音频(提示音或合成结果)
 */
public class Audio {
    private final int resId;
    private final AudioType type;

    public Audio(Context context, int resId, AudioType type) {
        this.resId = resId;
        this.type = type;
    }

    /** The (silent) audio a synthesis hands to Transaction.Listener.onAudio. */
    Audio() {
        this.resId = 0;
        this.type = null;
    }
}
