package com.cyrovo.android.views.videoeditor.listener;

/**
 * Player events of a VideoEditorView.
 */
public interface OnVideoEditorListener {

    /**
     * The video is loaded; width and heigth are the video's size in pixels.
     */
    void onVideoPrepared(int width, int heigth);

    /**
     * The video cannot be played; what and extra are the MediaPlayer error codes.
     */
    void onVideoError(int what, int extra);
}
