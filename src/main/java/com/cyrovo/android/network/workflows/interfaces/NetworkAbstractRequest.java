/*
 * Base class for the requests in the request package. A subclass describes one call through the
 * abstract getters and holds its own inputs, which its setters fill. execute then hands the
 * Context, this object and the response class to a new NetworkOperation. The listener must be set
 * before execute, because it is copied into the operation at that moment.
 */
package com.cyrovo.android.network.workflows.interfaces;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.objects.businnessObjects.serverObjects.GenericResponse;

public abstract class NetworkAbstractRequest<T, S extends GenericResponse<?>> {
    /**
     * Relative prefix that subclasses put in front of their endpoint in getUrl, so "uat/getuat/"
     * becomes "api/uat/getuat/".
     */
    protected String baseUrlPrefix = "api/";

    private NetworkOperation networkOperation;
    private RequestListener<S> listener;
    private Context context;
    private Class<S> parsedClassType;

    public NetworkAbstractRequest(Context context, Class<S> parsedClassType) {
        this.parsedClassType = parsedClassType;
        this.context = context;
    }

    public abstract String getUrl();

    public abstract String getRequestUrlParam();

    public abstract String getRequestBody();

    public abstract byte[] getRequestBytes();

    public abstract NetworkOperation.HTTP_METHODS getRequestMethod();

    public abstract String getMediaName();

    public abstract String getMediaExtension();

    public void execute() {
        try {
            // A fresh NetworkOperation is built on every call, so calling execute twice starts two
            // operations. An exception during setup or start is only printed, and nothing is
            // reported to the listener from here.
            networkOperation = new NetworkOperation<T,S>(context, this,parsedClassType);
            networkOperation.setRequestListener(listener);
            networkOperation.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RequestListener getListener() {
        return listener;
    }

    public void setListener(RequestListener<S> listener) {
        this.listener = listener;
    }

}
