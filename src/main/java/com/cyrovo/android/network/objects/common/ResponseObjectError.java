package com.cyrovo.android.network.objects.common;

import java.net.HttpURLConnection;

/**
 * 
 * Error object used to represent an error response
 *
 */
public class ResponseObjectError {
    /**
     * Error codes
     */
    private static enum ERROR_CODES {
        INVALID_CREDENTIALS,
        BAD_REQUEST,
        UNAUTHORIZED_REQUEST,
        GENERIC_ERROR,
        NO_NETWORK,
        ERROR_SOMETHING;
    };
    
    /** Error code */
    private ERROR_CODES errorCode;
    /**
     * @return the errorCode
     */
    public ERROR_CODES getErrorCode() {
        return errorCode;
    }

    
    /**
     * Constructs the error object after doing some parsing and transformations
     * @param responseCode - response code returned over network
     */
    public ResponseObjectError(int responseCode) {
        // Only 400, 401 and 403 get their own codes; every other value falls to GENERIC_ERROR.
        switch (responseCode) {
            case HttpURLConnection.HTTP_FORBIDDEN:
                errorCode = ERROR_CODES.INVALID_CREDENTIALS;
                break;
            case HttpURLConnection.HTTP_BAD_REQUEST:
                errorCode = ERROR_CODES.BAD_REQUEST;
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                errorCode = ERROR_CODES.UNAUTHORIZED_REQUEST;
                break;
            default:
                errorCode = ERROR_CODES.GENERIC_ERROR;
        }

        // -999 and -777 also hit the default branch above, so these checks must stay after the
        // switch to override GENERIC_ERROR.
        if (responseCode == -999) {
            errorCode = ERROR_CODES.NO_NETWORK;
        }

        // constant signaling unknown error
        if (responseCode == -777) {
            errorCode = ERROR_CODES.ERROR_SOMETHING;
        }
    }
}
