/*
 * Fetches the payment systems for one channel with a GET call and expects a PaymentSystemResponse.
 * The channel id is kept as a string. getRequestUrlParam returns it unchanged as the part after
 * the uat/paysystemchannel/ endpoint from getUrl, so setChannelId must run before the request is
 * built.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.PaymentSystemResponse;

public class GetPaymentSystemByChannelIdRequest extends NetworkAbstractRequest<RequestListener<PaymentSystemResponse>, PaymentSystemResponse> {

    private String channelId;


    public GetPaymentSystemByChannelIdRequest(Context context) {
        super(context, PaymentSystemResponse.class);
    }

    @Override
    public String getUrl() {
        return  baseUrlPrefix + "uat/paysystemchannel/";
    }

    @Override
    public String getRequestUrlParam() {
        // Returns the id exactly as it was set, with no encoding or null check here. An unset
        // field gives null, and "9" gives "9".
        return  channelId;
    }

    public void setChannelId(String value){
        this.channelId = value;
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
