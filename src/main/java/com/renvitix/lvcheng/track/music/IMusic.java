package com.renvitix.lvcheng.track.music;

/**
 * Describe: controls of MusicService handed to a bound screen (the binder is cast to this).
 */
public interface IMusic {

    /**
     * Plays MusicService.voiceUrl from the start.
     */
    void play();

    void pause();

    void continuePlay();

    void stop();

    /**
     * Snapshot of the playback state; safe to call from any thread.
     */
    MusicInfo getMusicInfo();
}
