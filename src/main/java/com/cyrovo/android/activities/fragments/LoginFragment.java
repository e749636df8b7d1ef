/*
 * Runs the sign-in screen, offering two routes to a user token: a Facebook login whose access
 * token is exchanged for a local one, and a username and password form. Both routes end the same
 * way. The returned token and name are saved as UserInfo in the shared preferences, getChannelInfo
 * adds the user's channel to that saved record, and enterApp either closes the host activity or
 * opens the home page. The loading dialog is shown when a login request starts and stays up
 * through the channel lookup until a failure handler hides it or the activity finishes. Stored
 * credentials trigger an automatic login when the view is built.
 */
package com.cyrovo.android.activities.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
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
import com.cyrovo.android.views.common.CyrovoPasswordEditText;

import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends BaseFragment {
    /**
     * Request code for the camera permission asked for while the view is built, matched again in
     * onRequestPermissionsResult.
     */
    private final static int REQUEST_CAMERA_PERMISSION = 102;
    /**
     * Created in onCreateView and fed every activity result in onActivityResult, which is how the
     * Facebook login button learns the outcome of its login screen.
     */
    CallbackManager callbackManager;
    LoginButton loginButton;
    private EditText logInUserName;
    private CyrovoPasswordEditText logInUserPwd;
    private Button logInBtnDoLogin, logInUrlCyrovoLink, logInBtnForgotPwd;
    private List<String> friendslist = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_login, container, false);

        //FACEBOOK
        loginButton = (LoginButton) view.findViewById(R.id.fb_login_bn);
        // Binding the button to this fragment makes the login screen's result come back through
        // this fragment's onActivityResult rather than only the activity's.
        loginButton.setFragment(this);
        callbackManager = CallbackManager.Factory.create();

        // Callback registration
        loginButton.setReadPermissions("public_profile");
        // Forces the Facebook login to run in a web view instead of any installed Facebook app.
        loginButton.setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                //Do Login
                if (loginResult != null && loginResult.getAccessToken() != null &&
                        loginResult.getAccessToken().getToken() != null) {
                    // Only a result carrying a non-null token string is exchanged; anything else
                    // clears logins through Utility.cleanUpLogins(true) and shows the generic
                    // login error.
                    performGetLocalAccesTokenRequest("Facebook", loginResult.getAccessToken());
                } else {
                    Utility.cleanUpLogins(true);
                    showErrorMessage(getString(R.string.app_error_generic_login));
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                // A Facebook error clears login state without showing any message, while a cancel
                // does nothing at all.
                Utility.cleanUpLogins(true);
            }
        });

        //CYROVO LOGIN FORM
        logInUrlCyrovoLink = (Button) view.findViewById(R.id.logInUrlCyrovoLink);
        logInUrlCyrovoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the registration page in whatever app handles a view intent for that URL.
                String url = getString(R.string.url_registration);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        logInUserName = (EditText) view.findViewById(R.id.logInUserName);
        logInUserPwd = (CyrovoPasswordEditText) view.findViewById(R.id.logInUserPwd);
        logInBtnDoLogin = (Button) view.findViewById(R.id.logInBtnDoLogin);
        logInBtnDoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performLogin();
            }
        });

        logInBtnForgotPwd = (Button) view.findViewById(R.id.logInBtnForgotPwd);
        logInBtnForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button does not reset a password: it skips the login requests and calls
                // enterApp directly, entering with whatever is already stored.
                enterApp();
            }
        });


        // The camera permission is requested up front, and a denial closes the host activity in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //Permission not granted
            requestPermission(Manifest.permission.CAMERA, getString(R.string.permission_read_storage_rationale), REQUEST_CAMERA_PERMISSION);
        }

        UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
        // Auto-login needs both a stored username and a stored password. updateUI must run before
        // performLogin because performLogin reads the credentials back out of the two text fields,
        // not from the preferences.
        if (userInfo != null && !Utility.isNullOrEmpty(userInfo.getUsername())
                && !Utility.isNullOrEmpty(userInfo.getPassword())) {
            // Stored credentials: fill the form and log in automatically
            updateUI();
            performLogin();

        } else {
            // Without a full pair, the form is prefilled with the username when one is stored, and
            // the password field is always cleared.
            if (userInfo != null && !Utility.isNullOrEmpty(userInfo.getUsername())) {
                logInUserName.setText(userInfo.getUsername());
            } else {
                logInUserName.setText("");
            }
            logInUserPwd.setText("");
        }
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is what makes the Facebook callback registered in onCreateView fire;
        // callbackManager only exists once the view has been created.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Exchanges a provider token for this app's own user token. On success the server-supplied
     * username is saved with a null password and the token, then the channel lookup continues with
     * the dialog still showing. A missing token or username, or a request error, clears logins,
     * hides the dialog and shows the generic error.
     */
    private void performGetLocalAccesTokenRequest(String provider, AccessToken accessToken) {
        GetLocalAccesTokenRequest cyrovoLoginRequest = new GetLocalAccesTokenRequest(getActivity());
        cyrovoLoginRequest.setProvider(provider);
        cyrovoLoginRequest.setExternalAccessToken(accessToken.getToken());
        cyrovoLoginRequest.setListener(new RequestListener<UserTokenResponse>() {
            @Override
            public void requestDidResponseWithSuccess(UserTokenResponse result) {
                if (getActivity() == null) {
                    return; // the login screen was left or rebuilt while waiting
                }
                if (result != null && result.getUserToken() != null
                        && !Utility.isNullOrEmpty(result.getUserToken().getUserName())) {
                    String username = result.getUserToken().getUserName();
                    // The saved record has no password on this route.
                    String password = null;
                    //Salvo lo user name
                    UserInfo userInfo = new UserInfo(username, password, result.getUserToken());
                    PreferencesManager.getInstance().
                            getCyrovoPreferences(getActivity()).setUserInfo(userInfo);
                    getChannelInfo(username);
                } else {
                    Utility.cleanUpLogins(true);
                    showLoadingDialog(false);
                    showErrorMessage(getString(R.string.app_error_generic_login));
                }
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                Utility.cleanUpLogins(true);
                showLoadingDialog(false);
                showErrorMessage(getString(R.string.app_error_generic_login));
            }
        });
        showLoadingDialog(true);
        cyrovoLoginRequest.execute();

    }

    /**
     * Sends the form's current text as credentials, so the fields must already be filled, by the
     * user or by updateUI. On success that same text, not a server value, is saved with the token.
     * A success without a token only hides the dialog with no message, while a request error shows
     * the server's error description.
     */
    private void performLogin() {
        LoginRequest cyrovoLoginRequest = new LoginRequest(getActivity());
        cyrovoLoginRequest.setUserName(logInUserName.getText().toString());
        cyrovoLoginRequest.setUserPwd(logInUserPwd.getText().toString());
        cyrovoLoginRequest.setListener(new RequestListener<UserTokenResponse>() {
            @Override
            public void requestDidResponseWithSuccess(UserTokenResponse result) {
                if (getActivity() == null) {
                    return; // the login screen was left or rebuilt while waiting
                }
                if (result != null && result.getUserToken() != null) {
                    // Values are read from the fields again at response time, so text edited while
                    // the request was running is what gets saved.
                    String username = logInUserName.getText().toString();
                    String password = logInUserPwd.getText().toString();
                    //Salvo lo user name
                    UserInfo userInfo = new UserInfo(username, password, result.getUserToken());
                    PreferencesManager.getInstance().
                            getCyrovoPreferences(getActivity()).setUserInfo(userInfo);
                    getChannelInfo(username);
                } else {
                    showLoadingDialog(false);
                }
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                //Unlock the panel
                showLoadingDialog(false);
                showErrorMessage(error.getErrorDescription());
            }
        });
        showLoadingDialog(true);
        cyrovoLoginRequest.execute();
    }

    /**
     * Fetches the channel for the user just saved and attaches it to the stored UserInfo. The user
     * still enters the app whether the channel arrives, the response has none, or the request
     * fails, so the channel is not required to log in.
     */
    private void getChannelInfo(final String username) {
        final GetChannelRequest getChannelRequest = new GetChannelRequest(getActivity());
        getChannelRequest.setUserName(username);
        getChannelRequest.setListener(new RequestListener<ChannelResponse>() {
            @Override
            public void requestDidResponseWithSuccess(ChannelResponse result) {
                if (getActivity() == null) {
                    return; // the login screen was left or rebuilt while waiting
                }
                if (result != null && result.getResultObj() != null) {
                    //Aggiungo le informazioni del canale all'utente
                    UserInfo userInfo = PreferencesManager.getInstance().
                            getCyrovoPreferences(getActivity()).getUserInfo();
                    // The stored record is expected to exist because both callers save it right
                    // before calling this method.
                    userInfo.setChannel(result.getResultObj());
                    PreferencesManager.getInstance().
                            getCyrovoPreferences(getActivity()).setUserInfo(userInfo);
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
     * Finishes the host activity in both branches. With the boolean extra EXTRA_CLOSE_AFTER_LOGGED
     * set, the activity just closes and control returns to whatever started it; otherwise the home
     * page is started first. Only the second branch hides the loading dialog. getActivity() must
     * be non-null here, which the response handlers check before calling.
     */
    private void enterApp() {
        //ENTER IN NEXT SCREEN
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null &&
                getActivity().getIntent().getExtras().getBoolean("EXTRA_CLOSE_AFTER_LOGGED")) {
            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), HomePageActivity.class);
            startActivity(intent);
            showLoadingDialog(false);
            getActivity().finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Anything but an explicit grant, including an empty result, closes the host activity,
            // so this screen is not usable without the camera permission.
            case REQUEST_CAMERA_PERMISSION: {
                // An empty result means the request was cancelled
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    getActivity().finish();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Copies the stored username and password into the form, blanking both fields when nothing is
     * stored.
     */
    private void updateUI() {
        UserInfo userInfo = PreferencesManager.getInstance().
                getCyrovoPreferences(getActivity()).getUserInfo();
        if (userInfo != null) {
            logInUserName.setText(userInfo.getUsername());
            logInUserPwd.setText(userInfo.getPassword());
        } else {
            logInUserName.setText("");
            logInUserPwd.setText("");
        }
    }
}
