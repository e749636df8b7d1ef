/*
 * Stand-in for the Facebook SDK's AccessToken: there is no Facebook service here, so nothing issues
 * tokens; a token is whatever was set with setCurrentAccessToken (kept in memory for the process).
 */
package com.facebook;

import java.util.Date;

public class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final Date expires;

    /**
     * @param token   the token string
     * @param expires when the token stops being valid; null for never
     */
    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return expires != null && !new Date().before(expires);
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Sets the signed-in token; null signs out.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
