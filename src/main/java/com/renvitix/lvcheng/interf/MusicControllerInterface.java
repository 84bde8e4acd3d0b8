/*
 * Playback contract: play a url, pause, resume, and seek to an int position.
 */
package com.renvitix.lvcheng.interf;

public interface MusicControllerInterface {
    public  void  play(String url);
    public  void  pause();
    public  void  continuePlay();
    public  void  seekTo(int msec);
}
