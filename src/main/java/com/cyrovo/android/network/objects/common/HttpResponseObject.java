package com.cyrovo.android.network.objects.common;

import java.util.HashMap;

/**
 * Common object wrapper for an http response. 
 * Will return details about content of the response and eventually about server response
 * 
 */
public class HttpResponseObject {
    /** A hash map of all headers */
    private HashMap<String, HttpHeader> headers;
    
    /** A string containing received payload */
    private String response;
    
    /** Error */
    private ResponseObjectError error;
    
    /**
     * @param headers - the headers to set
     */
    public void setHeaders(HashMap<String, HttpHeader> headers) {
        this.headers = headers;
    }
    
    /** 
     * @return the headers
     */
    public HashMap<String, HttpHeader> getHeaders() {
        // Returns the live map, so changes made by the caller show up in this object.
        return headers;
    }
    
    /**
     * Headers are keyed by header.getKey(), so a second header with the same key replaces the
     * first. The map is created lazily, so getHeaders() stays null until a header is added or set.
     */
    public void addHeader(HttpHeader header) {
        if(this.headers == null) {
            this.headers = new HashMap<String, HttpHeader>();
        }
        
        this.headers.put(header.getKey(), header);
    }
    
    /**
     * @param response - the response to set
     */
    public void setResponse(String response) {
        this.response = response;
    }
    
    /** 
     * @return the response
     */
    public String getResponse() {
        return response;
    }

    /**
     * @return the error
     */
    public ResponseObjectError getError() {
        return error;
    }

    /**
     * @param error the error to set
     */
    public void setError(ResponseObjectError error) {
        this.error = error;
    }
}
