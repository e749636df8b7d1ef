/*
 * POST request to uat/makeprop/ whose body is the JSON form of the AdvMakeProposalRequest passed
 * to its setter. The reply is parsed as AdvMakeProposalResponse, and the URL parameter and bytes
 * are left empty.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvMakeProposalRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvMakeProposalResponse;

public class AdvMakePropRequest extends NetworkAbstractRequest<RequestListener<AdvMakeProposalResponse>, AdvMakeProposalResponse> {

    /**
     * Must be set before the body is read. An unset value serialises to the JSON text null.
     */
    private AdvMakeProposalRequest advMakeProposalRequest;

    public AdvMakePropRequest(Context context) {
        super(context, AdvMakeProposalResponse.class);
    }

    @Override
    public String getUrl() {
        return baseUrlPrefix + "uat/makeprop/";
    }

    public void setAdvMakeProposalRequest(AdvMakeProposalRequest advMakeProposalRequest) {
         this.advMakeProposalRequest = advMakeProposalRequest;
    }

    @Override
    public String getRequestUrlParam() {
        return null;
    }

    @Override
    public String getRequestBody() {
        // Null fields are written out explicitly: a field x left null appears as "x":null, so
        // every key of the object reaches the server.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        return gson.toJson(advMakeProposalRequest);
    }

    @Override
    public byte[] getRequestBytes() {
        // Empty, because the payload travels in the string body.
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
