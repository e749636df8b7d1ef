/*
 * Logs a user in with a POST that sends a form-encoded password grant and expects a
 * UserTokenResponse. The setters normalise the user name and password, and getRequestBody encodes
 * them into the body. Both setters must run first, because a null field makes URLEncoder.encode
 * throw NullPointerException.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UserTokenResponse;
import com.cyrovo.android.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginRequest  extends NetworkAbstractRequest<RequestListener<UserTokenResponse>, UserTokenResponse>  {

    private String userName;
    private String userPwd;

    public void setUserName(String userName){
        // Stores an empty string when Utility.isNullOrEmpty is true and a trimmed copy otherwise,
        // so the field is non-null once this setter has run. The password setter below works the
        // same way.
        this.userName = Utility.isNullOrEmpty(userName) ? "" : userName.trim();
    }

    public void setUserPwd(String userPwd){
        this.userPwd = Utility.isNullOrEmpty(userPwd) ? "" : userPwd.trim();
    }

    public LoginRequest(Context context) {
        super(context, UserTokenResponse.class);
    }

    @Override
    public String getUrl() {
        // Returns only "token" and does not add baseUrlPrefix.
        return  "token";
    }

    @Override
    public String getRequestUrlParam() {
        return null;
    }

    @Override
    public String getRequestBody() {
        String result ="";
        try {
            // URLEncoder applies form encoding, so user "a b" with password "p&q" gives
            // "grant_type=password&username=a+b&password=p%26q". If the encoding throws, the empty
            // starting result is returned instead.
            result = "grant_type=password&username=" + URLEncoder.encode(userName, "UTF-8")
            + "&password=" + URLEncoder.encode(userPwd, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public byte[] getRequestBytes() {
        return new byte[0];
    }

    @Override
    public String getMediaName() {
        return null;
    }

    @Override
    public String getMediaExtension() {
        return null;
    }

    @Override
    public NetworkOperation.HTTP_METHODS getRequestMethod() {
        return NetworkOperation.HTTP_METHODS.POST;
    }
}
