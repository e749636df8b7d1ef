/*
 * Fetches the compact series list of one channel with a GET call and expects a
 * CompactSeriesListResponse. getRequestUrlParam returns the id set through setChannelId,
 * unchanged, as the part after the dp/listseries/ endpoint from getUrl, so the setter must run
 * first. The request carries no body or media.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.CompactSeriesListResponse;

public class GetSeriesListRequest extends NetworkAbstractRequest<RequestListener<CompactSeriesListResponse>, CompactSeriesListResponse>{

    private String channelId;

    public GetSeriesListRequest(Context context) {
        super(context, CompactSeriesListResponse.class);
    }

    @Override
    public String getUrl() {
        return  baseUrlPrefix + "dp/listseries/";
    }

    @Override
    public String getRequestUrlParam() {
        // Returns the stored string as it is, with no encoding, so an unset id gives null.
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
