/*
 * GET request that appends the video id directly to deletesource/ in the URL, leaving the URL
 * parameter, body and bytes empty. The reply is parsed as VideoResponse.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoResponse;

public class DeleteVideoRequest extends NetworkAbstractRequest<RequestListener<VideoResponse>, VideoResponse> {
    /**
     * A primitive long, so an unset id is 0 and the URL becomes api/deletesource/0 rather than
     * containing null.
     */
    private long videoId;
    public DeleteVideoRequest(Context context) {
        super(context, VideoResponse.class);
    }

    @Override
    public String getUrl() {
        return baseUrlPrefix + "deletesource/" + videoId;
    }

    @Override
    public String getRequestUrlParam() {
        // Null because the id is already part of getUrl.
        return null;
    }

    /**
     * Must run before execute so that getUrl sees the id.
     */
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
