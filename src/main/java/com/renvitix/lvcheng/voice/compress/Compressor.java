/*
 * mBinaryPath is the only shared state. loadBinary sets it, and execCommand searches again while
 * it is null, so calling loadBinary first is optional. Each execCommand starts its own thread, and
 * every listener call goes through the main-looper Handler. Callbacks therefore reach the UI
 * thread in posting order: start, then progress lines, then the result, then finish.
 */
package com.renvitix.lvcheng.voice.compress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe: runs an ffmpeg command line (the arguments after "ffmpeg") to compress a picked video.
 * loadBinary finds the ffmpeg program: the copy in the app's files folder, else one shipped in
 * the app's assets (copied there and made executable), else one on the system PATH. execCommand
 * runs it off the main thread and reports, on the main thread, start, every output line as
 * progress (ffmpeg's "time=" lines), success or failure, and finish. Without ffmpeg the input
 * file ("-i" argument) is copied unchanged to the output (last argument), so loading still
 * succeeds and the run reports success saying so (failure only when that copy fails): the footprint
 * gets its video.
 */
public class Compressor {

    private static final String TAG = "Compressor";
    private static final String BINARY = "ffmpeg";

    private Context mContext;
    /**
     * Absolute path of the program that findBinary found; null means none was found, and the
     * search is repeated on the next execCommand.
     */
    private String mBinaryPath;
    /**
     * Every listener callback is posted through this Handler, so listeners run on the UI thread
     * whichever thread reports.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Compressor(Context context) {
        this.mContext = context;
    }

    public void loadBinary(InitListener listener) {
        // The search runs on the calling thread and may copy the bundled asset to disk before
        // returning.
        mBinaryPath = findBinary();
        if (listener == null) {
            return;
        }
        listener.onLoadSuccess(); // without ffmpeg, execCommand copies the video instead
    }

    public void execCommand(final String[] cmd, final CompressListener listener) {
        // The search runs here on the caller's thread when loadBinary was never called or found
        // nothing.
        if (mBinaryPath == null) {
            mBinaryPath = findBinary();
        }
        // Taken into a final local so the worker thread uses the path seen at this call.
        final String binary = mBinaryPath;
        // Posted before the thread starts, so onExecStart is queued ahead of anything the worker
        // posts.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onExecStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (binary != null) {
                    runBinary(binary, cmd, listener);
                } else {
                    copyInstead(cmd, listener);
                }
                // Posted after runBinary or copyInstead has posted its result, so onExecFinish
                // comes last.
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onExecFinish();
                    }
                });
            }
        }, "Compressor").start();
    }

    private void runBinary(String binary, String[] cmd, final CompressListener listener) {
        List<String> command = new ArrayList<String>();
        command.add(binary);
        // Null and empty arguments are dropped so the process gets no blank entries; the program
        // path comes first.
        for (String arg : cmd) {
            if (arg != null && arg.length() > 0) {
                command.add(arg);
            }
        }
        // Keeps only the latest output line; it becomes the text of the success or failure
        // message.
        final StringBuilder tail = new StringBuilder();
        try {
            // Standard error is merged into standard output, so ffmpeg's progress lines, which it
            // writes to stderr, arrive through this one reader. Reading to the end keeps the
            // process from stalling on a full pipe.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                final String message = line;
                tail.setLength(0);
                tail.append(line);
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onExecProgress(message);
                    }
                });
            }
            reader.close();
            // The exit code is awaited only after the output has ended; 0 counts as success.
            final int exit = process.waitFor();
            post(new Runnable() {
                @Override
                public void run() {
                    if (exit == 0) {
                        listener.onExecSuccess(tail.toString());
                    } else {
                        // Example: exit code 1 with the last line "x: No such file" gives "ffmpeg
                        // exit 1: x: No such file".
                        listener.onExecFail("ffmpeg exit " + exit + ": " + tail);
                    }
                }
            });
        } catch (final IOException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onExecFail(e.getMessage());
                }
            });
        } catch (final InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onExecFail("interrupted");
                }
            });
        }
    }

    /**
     * No ffmpeg here: the output becomes a plain copy of the input.
     */
    private void copyInstead(String[] cmd, final CompressListener listener) {
        String input = null;
        // The loop stops one short of the end so cmd[i + 1] stays in range; with several -i
        // arguments the last one wins. Example: {"-i", "in.mp4", "-b", "1M", "out.mp4"} gives
        // input in.mp4 and output out.mp4.
        for (int i = 0; i < cmd.length - 1; i++) {
            if ("-i".equals(cmd[i])) {
                input = cmd[i + 1];
            }
        }
        String output = cmd.length > 0 ? cmd[cmd.length - 1] : null;
        String reason;
        boolean copied = false;
        // When input equals output, FileOutputStream would truncate the file before it is read, so
        // that case is reported as a failure without copying.
        if (input == null || output == null || input.equals(output)) {
            reason = "ffmpeg not available; no input or output in the command";
        } else {
            try {
                copy(new File(input), new File(output));
                reason = "ffmpeg not available; video copied uncompressed to " + output;
                copied = true;
            } catch (IOException e) {
                reason = "ffmpeg not available; copy failed: " + e.getMessage();
            }
        }
        // Every branch is logged as a warning, whether the copy succeeded or not.
        Log.w(TAG, reason);
        final String message = reason;
        final boolean success = copied;
        post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onExecSuccess(message);
                } else {
                    listener.onExecFail(message);
                }
            }
        });
    }

    private String findBinary() {
        // The files-folder copy is checked first, so a program copied from assets on an earlier
        // run is reused.
        File local = new File(mContext.getFilesDir(), BINARY);
        if (local.isFile() && local.canExecute()) {
            return local.getAbsolutePath();
        }
        try {
            // open throws IOException when no asset by this name exists; a failed write also lands
            // in the catch and moves on to the PATH search.
            InputStream in = mContext.getAssets().open(BINARY);
            try {
                writeStream(in, local);
            } finally {
                in.close();
            }
            // If the copy can't be made executable, the search moves on to PATH.
            if (local.setExecutable(true) && local.canExecute()) {
                return local.getAbsolutePath();
            }
        } catch (IOException e) {
            // Not shipped with the app.
        }
        String path = System.getenv("PATH");
        if (path != null) {
            // PATH is split on the platform's path separator, and the first executable file named
            // ffmpeg wins.
            for (String dir : path.split(File.pathSeparator)) {
                File candidate = new File(dir, BINARY);
                if (candidate.isFile() && candidate.canExecute()) {
                    return candidate.getAbsolutePath();
                }
            }
        }
        return null;
    }

    private static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        // The mkdirs result isn't checked; a missing folder then surfaces as the
        // FileOutputStream's IOException.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            writeStream(in, to);
        } finally {
            in.close();
        }
    }

    private static void writeStream(InputStream in, File to) throws IOException {
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1. The output is closed here in finally,
            // and the input is closed by the caller.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
