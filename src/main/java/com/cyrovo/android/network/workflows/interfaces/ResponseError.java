/*
 * Value object holding an error's numeric namespace, string code and description, read through
 * getters and printed by toString.
 */
package com.cyrovo.android.network.workflows.interfaces;

public class ResponseError {
    private int errorNamespace;
    private String errorCode;
    private String errorDescription;

    /**
     * Fields are assigned only in the constructors, and there are no setters, so an instance does
     * not change after it is built.
     */
    public ResponseError(int errorNamespace, String errorCode, String errorDescription) {
        this.errorNamespace = errorNamespace;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public ResponseError(int errorNamespace, String errorCode, String errorDescription, String localizedErrorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorNamespace = errorNamespace;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public int getErrorNamespace() {
        return errorNamespace;
    }

    @Override
    public String toString() {
        // Namespace 2, code E1 and description text print as {errorNamespace [2] errorCode[E1]
        // errorDescription[text]}. A null code or description prints as null.
        return "{errorNamespace [" + errorNamespace + "] errorCode[" + errorCode + "] errorDescription[" + errorDescription + "]}";
    }
}
