/*
 * Fetches one of the home page video lists with a GET call and expects a HomeVideoListResponse.
 * setListType chooses the list kind, which is sent as the text after the listhome/ endpoint, so
 * the setter must run before getRequestUrlParam.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.HomeVideoListResponse;

/**
 * Contain parameter for get home page video list request
 */

public class GetHomePageVideoListRequest extends NetworkAbstractRequest<RequestListener<HomeVideoListResponse>, HomeVideoListResponse> {

    /**
     * The constant names are sent exactly as written, so renaming one changes the value the server
     * receives.
     */
    public static enum ListType{
        top, follow, last
    }

    private ListType listType;

    public GetHomePageVideoListRequest(Context context) {
        super(context, HomeVideoListResponse.class);
    }

    @Override
    public String getUrl() {
        return  baseUrlPrefix + "listhome/";
    }

    @Override
    public String getRequestUrlParam() {
        // An enum's toString gives the constant name, so ListType.follow yields "follow". If no
        // type was set, this line throws NullPointerException.
        return listType.toString();
    }

    public void setListType(ListType listType){
        this.listType = listType;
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
