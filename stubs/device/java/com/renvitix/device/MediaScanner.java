/*
 * Part of the device: its media scanner. MediaScannerConnection.scanFile reports each file scanned
 * to the caller's listener, on the main thread, as the device's scanner answers once it has indexed
 * the file (Robolectric's own shadow only records the paths). Named in src/test/resources/robolectric.properties.
 */
package com.renvitix.device;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class MediaScanner {

    @Implementation
    protected static void scanFile(Context context, final String[] paths, String[] mimeTypes,
                                   final MediaScannerConnection.OnScanCompletedListener callback) {
        if (paths == null || callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        });
    }
}
