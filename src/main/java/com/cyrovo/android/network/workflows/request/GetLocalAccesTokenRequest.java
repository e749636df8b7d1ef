/*
 * Exchanges a provider name and an external access token for a UserTokenResponse through a GET
 * call. The setters pass each value through Utility.getNullOrTrimmedString. getUrl then
 * Uri-encodes both values into its query string, so nothing goes in the URL parameter or the body.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;
import android.net.Uri;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UserTokenResponse;
import com.cyrovo.android.utils.Utility;

public class GetLocalAccesTokenRequest extends NetworkAbstractRequest<RequestListener<UserTokenResponse>, UserTokenResponse> {

    private String provider;
    private String externalAccessToken;

    public GetLocalAccesTokenRequest(Context context) {
        super(context, UserTokenResponse.class);
    }

    @Override
    public String getUrl() {
        // The parameters go in the query string built here, encoded, so both setters must run
        // before getUrl. A field that is still null is written as "null".
        return baseUrlPrefix + "account/ObtainLocalAccessToken?provider=" + Uri.encode(provider) + "&externalaccesstoken=" + Uri.encode(externalAccessToken);
    }

    @Override
    public String getRequestUrlParam() {
        // Returns null because every parameter is already in the query string built by getUrl.
        return null;
    }

    public void setProvider(String provider){
        // Stores whatever Utility.getNullOrTrimmedString returns. getUrl encodes this stored
        // value, not the raw argument.
        this.provider = Utility.getNullOrTrimmedString(provider);
    }

    public void setExternalAccessToken(String token){
        // Applies the same normalisation as setProvider, here to the token that getUrl places in
        // the externalaccesstoken parameter.
        this.externalAccessToken = Utility.getNullOrTrimmedString(token);
    }

    @Override
    public String getRequestBody() {
        return null;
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
        return NetworkOperation.HTTP_METHODS.GET;
    }
}
