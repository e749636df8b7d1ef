/*
 * Carries the status block found under "resp" in each GenericResponse: the result code, the error
 * code and the error message, all as strings.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;
import com.cyrovo.android.utils.Utility;

import java.io.Serializable;

public final class ResponseModel implements Serializable {
    @SerializedName("resultCode")
    private String resultCode;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorMessage")
    private String errorMessage;

    public String getResultCode() {
        return resultCode;
    }

    /**
     * The setters trim through Utility.getNullOrTrimmedString, but Gson fills these fields
     * directly, so codes parsed from JSON are kept as received, including any whitespace.
     */
    public void setResultCode(String resultCode) {
        this.resultCode = Utility.getNullOrTrimmedString(resultCode);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = Utility.getNullOrTrimmedString(errorCode);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = Utility.getNullOrTrimmedString(errorMessage);
    }
}
