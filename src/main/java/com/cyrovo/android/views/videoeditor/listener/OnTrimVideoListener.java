package com.cyrovo.android.views.videoeditor.listener;

import android.net.Uri;

/**
 * Receives the actions of a VideoEditorView. Times are in milliseconds from the start of the video.
 */
public interface OnTrimVideoListener {

    /**
     * A trim has started.
     */
    void onTrimStarted();

    /**
     * A trimmed file is ready at uri.
     */
    void getResult(final Uri uri);

    /**
     * The user left the editor without saving.
     */
    void cancelAction();

    /**
     * The user saved the range [startTime, stopTime]; the listener does the trim itself.
     */
    void onTrimRequested(long startTime, long stopTime);
}
