/*
 * Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer),
 * written from the app's calls: new TTSPlayer(), init(String, TTSPlayerListener), setContext,
 * getPlayerState(), play(String, String), stop(). The player needs an authorised SDK, and the
 * HciCloudSys stand-in never passes its authorisation check: init leaves the player not
 * initialised (state 0), and play reports a player error instead of speaking.
 */
package com.sinovoice.hcicloudsdk.android.tts.player;

import android.content.Context;

import com.sinovoice.hcicloudsdk.common.HciErrorCode;
import com.sinovoice.hcicloudsdk.player.TTSCommonPlayer;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;

/**
 * Describe:灵云合成播放器: 无授权, 永不进入空闲/播放状态
 */
public class TTSPlayer extends TTSCommonPlayer {
    private final int state = PLAYER_STATE_NOT_INIT;
    private TTSPlayerListener listener;
    private Context context;

    /** Without a licence the player is not set up: the state stays PLAYER_STATE_NOT_INIT. */
    public void init(String initConfig, TTSPlayerListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getPlayerState() {
        return state;
    }

    /** Nothing is spoken: the player was never initialised, which the listener is told. */
    public void play(String text, String config) {
        if (listener != null) {
            listener.onPlayerEventPlayerError(PlayerEvent.PLAYER_EVENT_PLAYER_ERROR,
                    HciErrorCode.HCI_ERR_SYS_NOT_INIT);
        }
    }

    /** Nothing is ever playing, so there is nothing to stop. */
    public void stop() {
    }
}
