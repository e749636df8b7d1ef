/*
 * Builds a request with no input at all. Each body, parameter and media hook returns null or an
 * empty array, so the address comes only from the inherited baseUrlPrefix and the fixed path.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ValuesResponse;

/**
 * GET to "Values" with no parameter or body. The reply is parsed as ValuesResponse.
 */
public class ValuesRequest extends NetworkAbstractRequest<RequestListener<ValuesResponse>, ValuesResponse>
{
    public ValuesRequest(Context context)
    {
        super(context, ValuesResponse.class);
    }

    @Override
    public String getUrl() { return (this.baseUrlPrefix + "Values"); }

    @Override
    public String getRequestUrlParam() { return null; }

    @Override
    public String getRequestBody( ) { return null; }

    /**
     * The byte payload is an empty array, not null, as in the other text-only requests.
     */
    @Override
    public byte[] getRequestBytes() { return (new byte[0]); }

    @Override
    public String getMediaName() { return null; }

    @Override
    public String getMediaExtension() { return null; }

    @Override
    public NetworkOperation.HTTP_METHODS getRequestMethod() { return NetworkOperation.HTTP_METHODS.GET; }
}
