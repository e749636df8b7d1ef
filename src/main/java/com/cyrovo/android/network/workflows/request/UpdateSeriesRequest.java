/*
 * Sends a series as JSON in a POST to the series endpoint. The reply is parsed as a
 * ChannelResponse, the same type the channel update uses. setSeries keeps a reference to the
 * Series object, and getRequestBody serialises it on each call, so the series must be set first.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ChannelResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Series;

public class UpdateSeriesRequest extends NetworkAbstractRequest<RequestListener<ChannelResponse>, ChannelResponse> {

    private Series series;

    public UpdateSeriesRequest(Context context) {
        super(context, ChannelResponse.class);
    }

    public void setSeries(Series series) {
        this.series = series;
    }

    @Override
    public String getUrl() {
        return baseUrlPrefix + "series";
    }

    @Override
    public String getRequestUrlParam() {
        return null;
    }

    @Override
    public String getRequestBody() {
        // With serializeNulls, any Series field that is null appears in the JSON as null instead
        // of being dropped from it.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(series);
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
