/*
 * Replacement for FFmpegAndroid's ExecuteBinaryResponseHandler: told, on the main thread, how a
 * command run by FFmpeg.execute goes. Each method does nothing unless overridden.
 */
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    /**
     * One line of ffmpeg's output (stdout and stderr).
     */
    public void onProgress(String message) {
    }

    /**
     * ffmpeg exited with 0; message is its whole output.
     */
    public void onSuccess(String message) {
    }

    /**
     * ffmpeg exited with another code or could not be started; message is its whole output (or why
     * it could not start).
     */
    public void onFailure(String message) {
    }

    /**
     * Follows onSuccess or onFailure.
     */
    public void onFinish() {
    }
}
