/*
 * Describes a GET call that fetches a channel's video list keyed by a channel name and a video id,
 * and expects a ChannelVideoListByIdSourceResponse back. The caller sets both values through the
 * setters. getUrl then supplies the fixed list/b/ endpoint, and getRequestUrlParam joins the two
 * values into the varying part. The request sends no body, bytes or media.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ChannelVideoListByIdSourceResponse;

public class GetChannelVideoListByVideoRequest extends NetworkAbstractRequest<RequestListener<ChannelVideoListByIdSourceResponse>, ChannelVideoListByIdSourceResponse> {

    private String channelName;
    private String videoId;

    public GetChannelVideoListByVideoRequest(Context context) {
        super(context, ChannelVideoListByIdSourceResponse.class);
    }

    @Override
    public String getUrl() {
        return  baseUrlPrefix + "list/b/";
    }

    @Override
    public String getRequestUrlParam() {
        // Joins the two fields with a slash, so channel "news" and video "42" give "news/42". A
        // field that was never set is written as "null", so both setters must run before this is
        // called.
        return channelName + "/" + videoId;
    }

    public void setChannelName(String channelName){
        this.channelName = channelName;
    }

    public void setVideoId(String videoId){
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
