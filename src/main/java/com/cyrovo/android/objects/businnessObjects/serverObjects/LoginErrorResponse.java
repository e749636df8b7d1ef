package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Error body of the token endpoint (OAuth2 style), read from the error stream of a failed request:
 * {"error": "...", "error_description": "..."}.
 */
public final class LoginErrorResponse implements Serializable {

    @SerializedName("error")
    private String error;

    @SerializedName("error_description")
    private String errorDescription;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

}
