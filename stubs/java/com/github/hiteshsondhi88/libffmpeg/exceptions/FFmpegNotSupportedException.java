/*
 * Replacement for FFmpegAndroid's FFmpegNotSupportedException: thrown by FFmpeg.loadBinary when the
 * machine has no ffmpeg program on its PATH.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
