/*
 * Callback pair that receives either a ResponseError or the typed parsed response.
 */
package com.cyrovo.android.network.workflows.interfaces;

public interface RequestListener<T> {
    void requestDidResponseWithError(ResponseError error);

    void requestDidResponseWithSuccess(T response);
}
