/*
 * Gson fills the three token fields from their JSON keys. getResultObj delegates to getUserToken,
 * which builds the UserToken lazily on first use.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

/**
 * dto server
 */
public final class UserTokenResponse extends GenericResponse<UserToken> {
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("userName")
    private String userName;
    private UserToken userToken;

    public UserToken getUserToken() {
        if (userToken == null) {
            userToken = new UserToken();
        }

        // The three values are copied on every call, so repeated calls return the same instance
        // refreshed from the fields, overwriting any changes a caller made.
        userToken.setUserName(userName);
        userToken.setToken(accessToken);
        userToken.setTokenType(tokenType);
        return userToken;
    }

    @Override
    public UserToken getResultObj() {
        return getUserToken();
    }

}
