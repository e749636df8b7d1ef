/*
 * Fetches the details of one video with a GET call and expects a VideoResponse. getUrl builds the
 * video id straight into the URL, so getRequestUrlParam returns null, and setVideoId must run
 * before getUrl.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoResponse;

public class GetVideoDetailRequest extends NetworkAbstractRequest<RequestListener<VideoResponse>, VideoResponse> {

    private long videoId;

    public GetVideoDetailRequest(Context context) {
        super(context, VideoResponse.class);
    }

    @Override
    public String getUrl() {
        // A video id of 305 gives the prefix followed by "sourceid/305". Because the field is a
        // primitive long, an unset id gives "sourceid/0".
        return baseUrlPrefix + "sourceid/" + videoId;
    }

    @Override
    public String getRequestUrlParam() {
        return null;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    @Override
    public String getRequestBody() {
        return null;
    }

    @Override
    public byte[] getRequestBytes() {
        return new byte[0];
    }

    @Override
    public String getMediaName() {
        return null;
    }

    @Override
    public String getMediaExtension() {
        return null;
    }

    @Override
    public NetworkOperation.HTTP_METHODS getRequestMethod() {
        return NetworkOperation.HTTP_METHODS.GET;
    }
}
