/*
 * Callback with two shareVideo overloads, one taking a full Video and one taking a
 * VideoListElement.
 */
package com.cyrovo.android.network.workflows.interfaces;

import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;

public interface ShareVideoNotifier {
    void shareVideo(Video nativeVideo);
    void shareVideo(VideoListElement nativeVideo);
}
