/*
 * Describes a GET call that fetches a channel's source video list by numeric channel id, and
 * expects a ChannelVideoListResponse back. setChannelId must run before getRequestUrlParam, which
 * turns the id into the text that follows the sourcelist/ endpoint from getUrl. No body or media
 * is sent.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ChannelVideoListResponse;

public class GetChannelVideoListRequest extends NetworkAbstractRequest<RequestListener<ChannelVideoListResponse>, ChannelVideoListResponse> {

    private Long channelId;

    public GetChannelVideoListRequest(Context context) {
        super(context, ChannelVideoListResponse.class);
    }

    @Override
    public String getUrl() {
        return  baseUrlPrefix + "sourcelist/";
    }

    @Override
    public String getRequestUrlParam() {
        // Concatenating with an empty string turns the Long into text. An id of 15 becomes "15",
        // and an unset null field becomes "null" instead of throwing.
        return  channelId + "";
    }

    public void setChannelId(Long channelId){
        this.channelId = channelId;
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
