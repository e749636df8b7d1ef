/*
 * POST request to uat/makefreeprop/ that turns the AdvMakeFreeProposalRequest given to its setter
 * into a JSON body and expects an AdvMakeFreeProposalResponse. The URL parameter is null and no
 * bytes are sent.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvMakeFreeProposalRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvMakeFreeProposalResponse;

public class AdvMakeFreePropRequest extends NetworkAbstractRequest<RequestListener<AdvMakeFreeProposalResponse>, AdvMakeFreeProposalResponse> {

    /**
     * The payload object is read only when getRequestBody runs, so any changes made to it after
     * setting and before that call are what get sent.
     */
    private AdvMakeFreeProposalRequest advMakeFreeProposalRequest;

    public AdvMakeFreePropRequest(Context context) {
        super(context, AdvMakeFreeProposalResponse.class);
    }

    @Override
    public String getUrl() {
        return baseUrlPrefix + "uat/makefreeprop/";
    }

    public void setAdvMakeFreeProposalRequest(AdvMakeFreeProposalRequest advMakeFreeProposalRequest) {
         this.advMakeFreeProposalRequest = advMakeFreeProposalRequest;
    }

    @Override
    public String getRequestUrlParam() {
        return null;
    }

    @Override
    public String getRequestBody() {
        // serializeNulls keeps null fields in the JSON, so a proposal with an unset field sends
        // that key with null rather than omitting it. A new Gson is built on each call.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        return gson.toJson(advMakeFreeProposalRequest);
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
