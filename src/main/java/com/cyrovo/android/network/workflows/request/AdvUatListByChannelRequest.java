/*
 * GET request to uat/getauctions/ with the channel id from setChannelid as its URL parameter,
 * parsing the reply as AdvVideoDataResponse. There is no body and no byte payload.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoDataResponse;

public class AdvUatListByChannelRequest extends NetworkAbstractRequest<RequestListener<AdvVideoDataResponse>, AdvVideoDataResponse> {

    private Long channelid;

    public AdvUatListByChannelRequest(Context context) {
        super(context, AdvVideoDataResponse.class);
    }

    @Override
    public String getUrl() {
        return baseUrlPrefix + "uat/getauctions/";
    }

    public void setChannelid(Long channelid) {
          this.channelid = channelid;
    }

    @Override
    public String getRequestUrlParam() {
        // A channel id of 5 yields "5". Left unset, the boxed null becomes the text "null" through
        // String.valueOf, so the id should be set before execute.
        return String.valueOf(channelid);
    }

    @Override
    public String getRequestBody() {
        return null;
    }

    @Override
    public byte[] getRequestBytes() {
        // An empty array rather than null marks that no bytes are sent.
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
