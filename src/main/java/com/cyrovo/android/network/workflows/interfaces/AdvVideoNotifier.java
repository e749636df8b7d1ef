/*
 * Declares one callback, requestForAdv, that receives a single VideoListElement from its caller.
 */
package com.cyrovo.android.network.workflows.interfaces;

import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;

public interface AdvVideoNotifier {
    void requestForAdv(VideoListElement nativeVideo);
}
