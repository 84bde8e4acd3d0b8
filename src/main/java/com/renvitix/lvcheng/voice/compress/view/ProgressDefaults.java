package com.renvitix.lvcheng.voice.compress.view;

/**
 * Describe: shared setting of the compression progress bar: the value that fills it. Screens set
 * it to the video's length in ms before compressing, so progress in ms fills the bar at the end.
 */
public class ProgressDefaults {

    public static int PROGRESS_BAR_MAX = 100;
}
