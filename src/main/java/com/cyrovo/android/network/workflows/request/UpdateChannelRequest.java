/*
 * Sends a channel to the server as JSON in a POST to the channel endpoint and expects a
 * ChannelResponse. setCyrovoServerChannel keeps a reference to the Channel object, and
 * getRequestBody serialises it with Gson on each call. Any change made to that object before the
 * body is read therefore appears in the JSON.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ChannelResponse;

public class UpdateChannelRequest extends NetworkAbstractRequest<RequestListener<ChannelResponse>, ChannelResponse> {

    private Channel cyrovoServerChannel;

    public UpdateChannelRequest(Context context) {
        super(context, ChannelResponse.class);
    }

    public void setCyrovoServerChannel(Channel cyrovoServerChannel) {
        this.cyrovoServerChannel = cyrovoServerChannel;
    }

    @Override
    public String getUrl() {
        return  baseUrlPrefix + "channel";
    }

    @Override
    public String getRequestUrlParam() {
        return null;
    }

    @Override
    public String getRequestBody() {
        // serializeNulls makes Gson write null fields as explicit JSON nulls instead of leaving
        // them out, so the server sees every Channel field.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(cyrovoServerChannel);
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
        return NetworkOperation.HTTP_METHODS.POST;
    }


}
