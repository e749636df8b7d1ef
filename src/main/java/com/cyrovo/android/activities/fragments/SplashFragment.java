/*
 * Runs at startup and picks a sign-in route from saved state: a stored username and password go
 * through LoginRequest, otherwise a valid Facebook token is exchanged through
 * GetLocalAccesTokenRequest, otherwise the app opens directly. A successful token answer is saved
 * as UserInfo in the preferences, and getChannelInfo then reads that same entry back to add the
 * channel before HomePageActivity opens. The requests chain through their listeners, so the
 * channel request starts only after a token request succeeded.
 */
package com.cyrovo.android.activities.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.cyrovo.android.R;
import com.cyrovo.android.activities.HomePageActivity;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.network.workflows.request.GetChannelRequest;
import com.cyrovo.android.network.workflows.request.GetLocalAccesTokenRequest;
import com.cyrovo.android.network.workflows.request.LoginRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ChannelResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UserTokenResponse;
import com.cyrovo.android.utils.Utility;

/**
 * Decides at startup how to sign in. Every success and error path ends in enterApp, so the splash
 * always leaves once the requests answer, even when login fails; an answer that comes after the
 * splash was left or rebuilt is dropped.
 */
public class SplashFragment extends BaseFragment {

private static final int REQUEST_CAMERA_PERMISSION = 102;

    public SplashFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_splash, container, false);

        // A password login needs both a non-empty username and a non-empty password, so a user
        // saved by the Facebook path, whose password is null, falls through to the token check on
        // the next start.
        UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
        if ( userInfo != null && !Utility.isNullOrEmpty(userInfo.getUsername()) && !Utility.isNullOrEmpty(userInfo.getPassword())) {
            performLogin(userInfo);
        } else if ( Utility.checkValidFBToken() ) {
            // Check if already login in FB
            performGetLocalAccesTokenRequest("Facebook", AccessToken.getCurrentAccessToken());
        } else {
            // With no saved credentials and no Facebook token, the home page opens without any
            // login request.
            enterApp();
        }

        return v;
    }

    /**
     * On a non-null user token, a new UserInfo keeps the same username and password with the fresh
     * token and replaces the stored one before the channel is fetched. A null result or token, or
     * an error, opens the app and leaves the stored user as it was.
     */
    private void performLogin(final UserInfo inputUserInfo ) {
        LoginRequest loginRequest = new LoginRequest(getActivity());
        loginRequest.setUserName(inputUserInfo.getUsername());
        loginRequest.setUserPwd(inputUserInfo.getPassword());
        loginRequest.setListener( new RequestListener<UserTokenResponse>() {
            @Override
            public void requestDidResponseWithSuccess(UserTokenResponse result) {
                if (getActivity() == null) {
                    return; // the splash was left or rebuilt while waiting
                }
                if ( result != null && result.getUserToken() != null ) {
                    String username = inputUserInfo.getUsername();
                    String password = inputUserInfo.getPassword();
                    UserInfo userInfo = new UserInfo(username, password, result.getUserToken());
                    PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).setUserInfo(userInfo);
                    // Store User Channel Information
                    getChannelInfo(username);

                } else {
                    enterApp();
                }
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                if (getActivity() == null) {
                    return;
                }
                enterApp();
            }
        });
        loginRequest.execute();
    }

    /**
     * Called only after Utility.checkValidFBToken passed, with the current Facebook AccessToken,
     * which must be non-null because its token string is read at once.
     */
    private void performGetLocalAccesTokenRequest( String provider, AccessToken accessToken ) {
        GetLocalAccesTokenRequest request = new GetLocalAccesTokenRequest(getActivity());
        request.setProvider(provider);
        request.setExternalAccessToken(accessToken.getToken());
        request.setListener(new RequestListener<UserTokenResponse>() {
            @Override
            public void requestDidResponseWithSuccess(UserTokenResponse result) {
                if (getActivity() == null) {
                    return; // the splash was left or rebuilt while waiting
                }
                // Success also needs a non-empty server user name, because the password is unknown
                // here and the name is what gets saved and passed to getChannelInfo.
                if ( result != null && result.getUserToken() != null && !Utility.isNullOrEmpty(result.getUserToken().getUserName())) {
                    String username = result.getUserToken().getUserName();
                    String password = null;
                    UserInfo userInfo = new UserInfo(username, password, result.getUserToken());
                    PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).setUserInfo(userInfo);
                    // Store User Channel Information
                    getChannelInfo(username);
                } else {
                    // Unlike the password path, a failed or empty Facebook exchange also calls
                    // Utility.cleanUpLogins(true) before leaving.
                    Utility.cleanUpLogins(true);
                    enterApp();
                }
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                if (getActivity() == null) {
                    return;
                }
                Utility.cleanUpLogins(true);
                enterApp();
            }
        });

        request.execute();
    }

    /**
     * Reads back the UserInfo that the caller just saved, sets the channel on it and writes it
     * again. A missing result object leaves the saved user without a channel, and either way the
     * app is entered.
     */
    private void getChannelInfo( String username ) {
        GetChannelRequest getChannelRequest = new GetChannelRequest(getActivity());
        getChannelRequest.setUserName(username);
        getChannelRequest.setListener(new RequestListener<ChannelResponse>() {
            @Override
            public void requestDidResponseWithSuccess(ChannelResponse result) {
                if (getActivity() == null) {
                    return; // the splash was left or rebuilt while waiting
                }
                if ( result != null && result.getResultObj() != null ) {
                    UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
                    userInfo.setChannel(result.getResultObj());
                    PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).setUserInfo(userInfo);
                }
                enterApp();
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                if (getActivity() == null) {
                    return;
                }
                enterApp();
            }
        });
        getChannelRequest.execute();
    }

    /**
     * Finishing the host activity takes the splash off the back stack.
     */
    private void enterApp(){
        Intent intent = new Intent(getActivity(), HomePageActivity.class);
        startActivity(intent);
        getActivity().finish();

    }

}
