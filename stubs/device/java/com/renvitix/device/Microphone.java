/*
 * Part of the device: its microphone. A Robolectric shadow of android.media.MediaRecorder
 * (registered in src/test/resources/robolectric.properties) that, when a recording stops, leaves in
 * the recorder's output file what the microphone heard: the file the shell's "mic FILE" command or a
 * test gave, or else a second of silence.
 */
package com.renvitix.device;

import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    /** What the next recordings hear; null: silence. */
    public static volatile File heard;

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        String path = getOutputPath();
        if (path == null) return;
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(heard != null ? Files.readAllBytes(heard.toPath()) : Placeholders.forName("silence.wav"));
        } catch (IOException e) {
            throw new IllegalStateException("the recording could not be written to " + path, e);
        }
    }
}
