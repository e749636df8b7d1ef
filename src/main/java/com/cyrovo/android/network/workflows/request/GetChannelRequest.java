/*
 * POST request to getchannel/ whose body is the user name from setUserName wrapped in double
 * quotes, with no URL parameter or bytes. The reply is parsed as ChannelResponse.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ChannelResponse;

public class GetChannelRequest extends NetworkAbstractRequest<RequestListener<ChannelResponse>, ChannelResponse> {
    private String userName;

    public GetChannelRequest(Context context) {
        super(context, ChannelResponse.class);
    }

    @Override
    public String getUrl() {
        return baseUrlPrefix + "getchannel/";
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getRequestUrlParam() {
        // Null, since the user name travels in the body instead.
        return null;
    }

    @Override
    public String getRequestBody() {
        // Quoting makes the body a JSON string literal, so user1 is sent as "user1" with the
        // quotes. An unset name is sent as "null" in quotes.
        return "\"" + userName + "\"";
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
