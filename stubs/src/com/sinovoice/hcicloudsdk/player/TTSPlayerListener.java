/*
 * Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk.player.TTSPlayerListener): the
 * TTSPlayer's state, progress and error callbacks.
 */
package com.sinovoice.hcicloudsdk.player;

/**
 * Describe:合成播放器回调
 */
public interface TTSPlayerListener {
    void onPlayerEventStateChange(TTSCommonPlayer.PlayerEvent playerEvent);

    void onPlayerEventProgressChange(TTSCommonPlayer.PlayerEvent playerEvent, int start, int end);

    void onPlayerEventPlayerError(TTSCommonPlayer.PlayerEvent playerEvent, int errorCode);
}
