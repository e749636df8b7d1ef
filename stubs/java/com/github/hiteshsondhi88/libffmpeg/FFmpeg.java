/*
 * Replacement for FFmpegAndroid's FFmpeg: the library runs Android-only ffmpeg binaries that cannot
 * execute on these machines, so each call is handed to the machine's own ffmpeg program (the one
 * found on PATH). Commands run one at a time on a background thread; their handlers are called on
 * the main thread.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static final String PROGRAM = "ffmpeg";

    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True from execute until the command's onSuccess/onFailure is delivered.
     */
    private boolean commandRunning;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Succeeds (onStart, onSuccess, onFinish) when an ffmpeg program is on PATH.
     *
     * @throws FFmpegNotSupportedException when there is none
     */
    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        if (findProgram() == null) {
            throw new FFmpegNotSupportedException("No " + PROGRAM + " program on PATH");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
                handler.onSuccess();
                handler.onFinish();
            }
        });
    }

    /**
     * Runs ffmpeg with the given arguments on a background thread. The handler gets onStart, each
     * output line through onProgress, onSuccess (exit code 0) or onFailure with the whole output,
     * then onFinish, all on the main thread.
     *
     * @throws FFmpegCommandAlreadyRunningException while an earlier command runs
     */
    public void execute(final String[] cmd, final ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        synchronized (this) {
            if (commandRunning) {
                throw new FFmpegCommandAlreadyRunningException("An " + PROGRAM + " command is already running");
            }
            commandRunning = true;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                boolean success = false;
                try {
                    success = runProgram(cmd, output, handler);
                } catch (IOException e) {
                    output.append(e.getMessage());
                } catch (RuntimeException e) {
                    // A command that cannot be started (e.g. a null argument) fails like one ffmpeg refuses.
                    output.append(e);
                } catch (InterruptedException e) {
                    output.append(e.getMessage());
                }
                final boolean succeeded = success;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (FFmpeg.this) {
                            commandRunning = false;
                        }
                        if (succeeded) {
                            handler.onSuccess(output.toString());
                        } else {
                            handler.onFailure(output.toString());
                        }
                        handler.onFinish();
                    }
                });
            }
        }, PROGRAM).start();
    }

    /**
     * Runs ffmpeg with the arguments, appending its output (stderr merged into stdout) to output and
     * posting each line to the handler's onProgress.
     *
     * @return true when it exited with 0
     */
    private boolean runProgram(String[] cmd, StringBuilder output, final ExecuteBinaryResponseHandler handler)
            throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(PROGRAM);
        command.addAll(Arrays.asList(cmd));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // No input: ffmpeg reads end of file instead of waiting for keys or answers.
        process.getOutputStream().close();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (output.length() > 0) {
                    output.append('\n');
                }
                output.append(line);
                final String progress = line;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onProgress(progress);
                    }
                });
            }
        } finally {
            reader.close();
        }
        return process.waitFor() == 0;
    }

    /**
     * @return the ffmpeg program on PATH, or null when there is none
     */
    private static File findProgram() {
        String path = System.getenv("PATH");
        if (path == null) {
            return null;
        }
        for (String dir : path.split(File.pathSeparator)) {
            File program = new File(dir, PROGRAM);
            if (program.isFile() && program.canExecute()) {
                return program;
            }
        }
        return null;
    }
}
