package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.HomeVideoListResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Search video request
 * Search by input text value
 */

public class SearchVideoRequest extends NetworkAbstractRequest<RequestListener<HomeVideoListResponse>, HomeVideoListResponse> {

    /**
     * Holds the raw search text, which getUrl encodes each time it builds the URL. It must be set
     * before getUrl is called.
     */
    private String query;

    public SearchVideoRequest(Context context) {
        super(context, HomeVideoListResponse.class);
    }

    /**
     * Places the encoded query in the path after search/ and returns a HomeVideoListResponse
     * result type. Because of that, getRequestUrlParam below returns null.
     */
    @Override
    public String getUrl() {

        // If encoding throws UnsupportedEncodingException, this unencoded copy is what ends up in
        // the URL.
        String query = this.query;

        try {
            // URLEncoder writes a space as "+", and the replace converts it to "%20", so "red car"
            // becomes "red%20car". An input "+" is already "%2B" and stays as it is. A null query
            // throws NullPointerException.
            query = URLEncoder.encode(this.query, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return baseUrlPrefix + "search/" + query;
    }

    @Override
    public String getRequestUrlParam() {
        return null;
    }

    public void setQuery(String query){
        this.query = query;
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
