/*
 * POST request to uat/saveauction/ that sends the stored AdvVideoData as a JSON body and parses
 * the reply as AdvMakeProposalResponse. Nothing goes in the URL parameter or the bytes.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvMakeProposalResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoData;

public class AdvEditRequest extends NetworkAbstractRequest<RequestListener<AdvMakeProposalResponse>, AdvMakeProposalResponse> {
    private AdvVideoData advVideoData;

    public AdvEditRequest(Context context) {
        super(context, AdvMakeProposalResponse.class);
    }

    @Override
    public String getUrl() {
        return baseUrlPrefix + "uat/saveauction/";
    }

    public void setAdvVideoData(AdvVideoData advVideoData) {
        this.advVideoData = advVideoData;
    }

    @Override
    public String getRequestUrlParam() {
        return null;
    }

    @Override
    public String getRequestBody() {
        // A new Gson with serializeNulls is built on each call, so null fields still appear in the
        // JSON as null instead of being dropped. If advVideoData was never set, Gson renders the
        // text null.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        return gson.toJson(advVideoData);
    }

    @Override
    public byte[] getRequestBytes() {
        // Empty array, since the payload is carried in the string body.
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
