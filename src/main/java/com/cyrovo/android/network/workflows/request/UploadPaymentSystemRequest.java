/*
 * Posts a PaymentSystem object as a JSON body to the "uat/paysystemedit" endpoint, and the base
 * request class parses the reply into UpdatePaymentSystemResponse. A caller builds the request
 * with a Context and then calls setPaymentSystem before the body is produced, because
 * getRequestBody reads the field only when it runs.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.PaymentSystem;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UpdatePaymentSystemResponse;

public class UploadPaymentSystemRequest extends NetworkAbstractRequest<RequestListener<UpdatePaymentSystemResponse>, UpdatePaymentSystemResponse>
{
    private PaymentSystem paymentSystem;

    public UploadPaymentSystemRequest(Context context)
    {
        super(context, UpdatePaymentSystemResponse.class);
    }

    @Override
    public String getUrl() { return (this.baseUrlPrefix + "uat/paysystemedit"); }

    @Override
    public String getRequestUrlParam() { return null; }

    public void setPaymentSystem(PaymentSystem paymentSystem) { this.paymentSystem = paymentSystem; }

    @Override
    public String getRequestBody()
    {
        // serializeNulls makes Gson write null fields as explicit JSON nulls instead of leaving
        // them out, so every PaymentSystem property reaches the server. If setPaymentSystem was
        // never called, Gson produces the text "null".
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(this.paymentSystem);
    }

    /**
     * The payload goes as text, so the byte payload is an empty array rather than null.
     */
    @Override
    public byte[] getRequestBytes() { return (new byte[0]); }

    @Override
    public String getMediaName() { return null; }

    @Override
    public String getMediaExtension() { return null; }

    @Override
    public NetworkOperation.HTTP_METHODS getRequestMethod() { return NetworkOperation.HTTP_METHODS.POST; }

}
