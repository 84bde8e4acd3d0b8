/*
 * Part of the device: its camera and media framework where Robolectric's stay silent. The camera
 * takes a real JPEG (a plain scene); the media store leaves a file:// capture address as it is (on
 * targetSdk < 30 the framework asks it to scan one; Robolectric has no media provider); the media scanner
 * reports each scanned file done to the caller; the recorder leaves a recording (a WAV as long
 * as it ran) in its output file; the metadata reader describes any existing video file as a 5 s
 * clip with a blank frame. And its clock: SystemClock.sleep on a background thread waits until the
 * device's clock (moved on by the main looper, e.g. the shell's wait) has passed that long;
 * Robolectric's would move the clock on itself, so a polling thread would spin. Registered in src/test/resources/robolectric.properties (shadows=);
 * Device.boot gives the media player the length of the files it plays; an http source it can't fetch (not
 * 2xx) or can't play (no audio) makes the player report an error to its OnErrorListener, as a phone's does
 * (here as playback starts, 1 ms in: Robolectric's player prepares any source).
 */
package com.renvitix.device;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowPausedSystemClock;

public final class DeviceMedia {
    static final int CLIP_MS = 180000;
    /** What the metadata reader reports for a video file. */
    static final int VIDEO_MS = 5000;

    private DeviceMedia() {
    }

    /** What the media player knows of a file: a WAV's own length, else a clip; an http source that fails, an error. */
    static ShadowMediaPlayer.MediaInfo info(org.robolectric.shadows.util.DataSource source) {
        String s;
        try {
            java.lang.reflect.Field field = source.getClass().getDeclaredField("dataSource");
            field.setAccessible(true);
            s = String.valueOf(field.get(source));
        } catch (ReflectiveOperationException e) {
            s = "";
        }
        int error = s.startsWith("http") ? fetchError(s) : 0;
        if (error != 0) {
            ShadowMediaPlayer.MediaInfo failed = new ShadowMediaPlayer.MediaInfo(2, 0);
            failed.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, error); // the first event after the start
            return failed;
        }
        File f = new File(s.startsWith("file:") ? Uri.parse(s).getPath() : s);
        int ms = CLIP_MS;
        if (f.isFile() && f.length() > 44) {
            try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
                byte[] head = new byte[44];
                in.readFully(head);
                ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                if (b.getInt(0) == 0x46464952 && b.getInt(28) > 0) ms = (int) ((f.length() - 44) * 1000L / b.getInt(28));
            } catch (IOException e) {
                // not a WAV: a clip
            }
        }
        return new ShadowMediaPlayer.MediaInfo(Math.max(ms, 1), 0);
    }

    /** 0 where the address answers 2xx with audio; else MEDIA_ERROR_IO (not fetched) or MEDIA_ERROR_UNSUPPORTED (not audio). */
    private static int fetchError(String address) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
            try {
                if (c.getResponseCode() / 100 != 2) return MediaPlayer.MEDIA_ERROR_IO;
                return String.valueOf(c.getContentType()).startsWith("audio/") ? 0 : MediaPlayer.MEDIA_ERROR_UNSUPPORTED;
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            return MediaPlayer.MEDIA_ERROR_IO;
        }
    }

    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class Clock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(ms);
                return;
            }
            long until = ShadowPausedSystemClock.uptimeMillis() + ms;
            try {
                while (ShadowPausedSystemClock.uptimeMillis() < until) Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        private static int shots;
        @org.robolectric.annotation.RealObject
        private Camera camera;

        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) shutter.onShutter();
            if (raw != null) raw.onPictureTaken(null, camera);
            if (jpeg == null) return;
            Bitmap scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            scene.eraseColor(Color.HSVToColor(new float[] {(shots++ * 67) % 360, 0.5f, 0.8f}));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scene.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    @Implements(MediaStore.class)
    public static class Store extends ShadowMediaStore {
        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            return null;
        }
    }

    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                final MediaScannerConnection.OnScanCompletedListener callback) {
            if (paths == null || callback == null) return;
            for (final String path : paths) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, Uri.fromFile(new File(path))));
            }
        }
    }

    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private String output;
        private long started;

        @Override
        @Implementation
        protected void setOutputFile(String path) {
            output = path;
            super.setOutputFile(path);
        }

        @Override
        @Implementation
        protected void start() {
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            if (output == null) return;
            int samples = (int) Math.max(8000, (SystemClock.uptimeMillis() - started) * 8);
            ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
            b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                    .putShort((short) 2).putShort((short) 16);
            b.put("data".getBytes()).putInt(samples * 2);
            try (FileOutputStream out = new FileOutputStream(output)) {
                out.write(b.array());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        private String path;

        @Override
        @Implementation
        protected void setDataSource(String path) {
            this.path = path;
            super.setDataSource(path);
        }

        @Override
        @Implementation
        protected String extractMetadata(int key) {
            String v = super.extractMetadata(key);
            if (v == null && key == MediaMetadataRetriever.METADATA_KEY_DURATION && path != null && new File(path).isFile()) {
                v = String.valueOf(VIDEO_MS);
            }
            return v;
        }

        @Override
        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            Bitmap frame = super.getFrameAtTime(timeUs, option);
            return frame != null || path == null || !new File(path).isFile() ? frame : Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        }
    }
}
