/*
 * Reports view updates with a POST to the viewupd endpoint, sending an UpdateViews object as JSON
 * and expecting an UpdateViewsResponse. setUpdateViews stores the object, and getRequestBody
 * builds the JSON from it on each call. The setter must therefore run before the body is read.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UpdateViews;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UpdateViewsResponse;

public class UpdateViewsRequest extends NetworkAbstractRequest<RequestListener<UpdateViewsResponse>, UpdateViewsResponse>{

    private UpdateViews updateViews;

    public UpdateViewsRequest(Context context) {
        super(context, UpdateViewsResponse.class);
    }

    public void setUpdateViews(UpdateViews updateViews){
        this.updateViews = updateViews;
    }

    @Override
    public String getUrl() {
        return  baseUrlPrefix + "viewupd";
    }

    @Override
    public String getRequestUrlParam() {
        return null;
    }

    @Override
    public String getRequestBody() {
        // A fresh Gson configured with serializeNulls is built on every call, so null fields of
        // UpdateViews are written as JSON null rather than omitted.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(updateViews);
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
