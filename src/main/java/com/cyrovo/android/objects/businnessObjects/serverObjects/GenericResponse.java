/*
 * Base for the reply types in this package. It carries the shared "Message" and "resp" fields, and
 * each subclass adds its own payload field under its own key and exposes it through getResultObj.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class GenericResponse<T> implements Serializable {
    @SerializedName("Message")
    private String message;

    @SerializedName("resp")
    private ResponseModel response;

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseModel getResponse() {
        return this.response;
    }

    public void setResponse(ResponseModel response) {
        this.response = response;
    }

    public abstract T getResultObj();
}
