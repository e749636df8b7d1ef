/*
 * GET request to dp/list/ with no URL parameter, body or bytes, parsing the reply as
 * CompactCategoryListResponse. It takes no input beyond the Context.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.CompactCategoryListResponse;

/**
 * The first type argument is the raw RequestListener, while the listener itself is typed by the
 * response class through setListener.
 */
public class GetCategoriesRequest extends NetworkAbstractRequest<RequestListener, CompactCategoryListResponse> {

    public GetCategoriesRequest(Context context) {
        super(context, CompactCategoryListResponse.class);
    }

    @Override
    public String getUrl() {
        return baseUrlPrefix + "dp/list/";
    }

    @Override
    public String getRequestUrlParam() {
        return null;
    }

    @Override
    public String getRequestBody() {
        return null;
    }

    @Override
    public byte[] getRequestBytes() {
        // An empty array rather than null signals that there is no upload payload.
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
