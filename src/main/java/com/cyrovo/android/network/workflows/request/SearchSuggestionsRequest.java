/*
 * Asks for search title suggestions with a GET call and expects a SearchSuggestionsResponse.
 * getUrl URL-encodes the query stored by setQuery and appends it after the searchtitle/ endpoint.
 * For that reason getRequestUrlParam returns null, and setQuery must run before getUrl.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.SearchSuggestionsResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchSuggestionsRequest extends NetworkAbstractRequest<RequestListener<SearchSuggestionsResponse>, SearchSuggestionsResponse> {
    private String query;

    public SearchSuggestionsRequest(Context context) {
        super(context, SearchSuggestionsResponse.class);
    }

    @Override
    public String getUrl() {

        // Keeps the raw query as a fallback, and that raw text goes into the URL if encoding
        // throws UnsupportedEncodingException.
        String query = this.query;

        try {
            // Form encoding turns a space into "+", and the replace changes that to "%20", so "cat
            // videos" becomes "cat%20videos". A literal plus in the input is already "%2B" and is
            // left alone. A null query throws NullPointerException here.
            query = URLEncoder.encode(this.query, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return baseUrlPrefix + "searchtitle/" + query;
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
