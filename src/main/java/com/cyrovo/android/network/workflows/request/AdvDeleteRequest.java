/*
 * GET request that puts the auction id of its AdvVideoData into a query string on
 * uat/deleteauction, with no URL parameter, body or bytes. The reply is parsed as
 * AdvVideoDataResponse.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoData;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoDataResponse;

public class AdvDeleteRequest extends NetworkAbstractRequest<RequestListener<AdvVideoDataResponse>, AdvVideoDataResponse> {
    private AdvVideoData advVideoData;

    public AdvDeleteRequest(Context context) {
        super(context, AdvVideoDataResponse.class);
    }

    @Override
    public String getUrl() {
        // setAdvVideoData must run before this, since the id is read from the stored object. With
        // an id of 7 the result is api/uat/deleteauction?idauct=7.
        return baseUrlPrefix + "uat/deleteauction?idauct=" + advVideoData.getIdUATAuction();
    }

    public void setAdvVideoData(AdvVideoData advVideoData) {
        this.advVideoData = advVideoData;
    }

    @Override
    public String getRequestUrlParam() {
        // Null here because the id already travels in the query string built by getUrl.
        return null;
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
