/*
 * Fetches the series of one channel with a GET call and expects a SeriesListResponse. setChannelId
 * stores the id string, and getRequestUrlParam returns it unchanged as the part that follows the
 * getserieschannel/ endpoint from getUrl. The request carries no body or media.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.SeriesListResponse;

public class GetSeriesByChannelRequest extends NetworkAbstractRequest<RequestListener<SeriesListResponse>, SeriesListResponse>{

    private String channelId;

    public GetSeriesByChannelRequest(Context context) {
        super(context, SeriesListResponse.class);
    }

    @Override
    public String getUrl() {
        return  baseUrlPrefix + "getserieschannel/";
    }

    @Override
    public String getRequestUrlParam() {
        // Does no encoding or null check here. Channel "7" is returned as "7", and an unset field
        // is returned as null.
        return  channelId ;
    }

    public void setChannelId(String channelId){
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
