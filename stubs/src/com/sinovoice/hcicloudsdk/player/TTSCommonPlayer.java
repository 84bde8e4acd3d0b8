/*
 * Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk.player.TTSCommonPlayer): the
 * player base with its states (0 not initialised, 1 idle, 2 playing, 3 paused) and the PlayerEvent
 * names the app's listener compares.
 */
package com.sinovoice.hcicloudsdk.player;

/**
 * Describe:合成播放器基类: 状态与事件
 */
public abstract class TTSCommonPlayer {
    /** getPlayerState(): 0 not initialised (1 idle, 2 playing, 3 paused are never reached here). */
    public static final int PLAYER_STATE_NOT_INIT = 0;

    public enum PlayerEvent {
        PLAYER_EVENT_BEGIN,
        PLAYER_EVENT_PROGRESS,
        PLAYER_EVENT_END,
        PLAYER_EVENT_PLAYER_ERROR
    }
}
