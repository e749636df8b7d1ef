/*
 * Fetches the subcategories under one category with a GET call and expects a
 * CompactCategoryListResponse. Its listener is declared with the raw RequestListener type rather
 * than a typed one. setCategoryId stores a primitive long, which getRequestUrlParam turns into the
 * text after the dp/listsub/ endpoint.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.CompactCategoryListResponse;

/**
 * Get sub-category for category id
 */

public class GetSubCategoriesRequest extends NetworkAbstractRequest<RequestListener, CompactCategoryListResponse>{

    /**
     * Because this is a primitive, it starts at 0 and can never be null.
     */
    private long categoryId;

    public GetSubCategoriesRequest(Context context) {
        super(context, CompactCategoryListResponse.class);
    }

    @Override
    public String getUrl() {
        return  baseUrlPrefix + "dp/listsub/";
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String getRequestUrlParam() {
        // Appending an empty string converts the long to decimal text. An id of 12 becomes "12",
        // and with no setter call the result is "0".
        return  categoryId + "";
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
