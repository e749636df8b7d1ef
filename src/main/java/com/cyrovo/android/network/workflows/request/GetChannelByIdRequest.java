/*
 * GET request to getchannelid/ that passes the channel id string from setChannelId as the URL
 * parameter and parses the reply as ChannelResponse. Body and bytes stay empty.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ChannelResponse;

public class GetChannelByIdRequest extends NetworkAbstractRequest<RequestListener<ChannelResponse>, ChannelResponse> {
    private String channelId;

    public GetChannelByIdRequest(Context context) {
        super(context, ChannelResponse.class);
    }

    @Override
    public String getUrl() {
        return baseUrlPrefix + "getchannelid/";
    }

    @Override
    public String getRequestUrlParam() {
        // Returned as stored, so an unset id gives null here, unlike the Long-based requests that
        // turn it into the text null.
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String getRequestBody() {
        return null;
    }

    @Override
    public byte[] getRequestBytes() {
        // An empty array marks that no binary payload is sent.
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
