package com.cyrovo.android.objects.businnessObjects.serverObjects;

import java.io.Serializable;

/**
 * Bearer token of the signed-in user. The server never sends it as an object: UserTokenResponse
 * copies userName, access_token and token_type into it. It is kept with Gson inside UserInfo, so
 * the field names below only define the local storage format.
 */
public final class UserToken implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;
    private String userName;
    private String tokenType;

    public UserToken() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

}
