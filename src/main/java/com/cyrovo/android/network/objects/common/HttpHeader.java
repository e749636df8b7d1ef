package com.cyrovo.android.network.objects.common;

/**
 * One http header, a key and its value.
 */
public class HttpHeader {
    /** The header name */
    private String key;

    /** The header value */
    private String value;

    public HttpHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * @return the header name
     */
    public String getKey() {
        return key;
    }

    /**
     * @return the header value
     */
    public String getValue() {
        return value;
    }
}
