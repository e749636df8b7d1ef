/*
 * Replacement for FFmpegAndroid's LoadBinaryResponseHandler: told, on the main thread, how
 * FFmpeg.loadBinary went. Each method does nothing unless overridden.
 */
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {

    public void onStart() {
    }

    public void onSuccess() {
    }

    /**
     * Not called by this replacement: a missing ffmpeg makes loadBinary throw
     * FFmpegNotSupportedException instead.
     */
    public void onFailure() {
    }

    public void onFinish() {
    }
}
