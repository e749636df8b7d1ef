/*
 * Stand-in for the Facebook SDK's LoginButton: there is no Facebook to sign in at, so a click
 * reports onSuccess with the current token when a current, unexpired one is set
 * (AccessToken.setCurrentAccessToken), otherwise onCancel.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (TextUtils.isEmpty(getText())) {
            setText("Log in with Facebook");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
    }

    /**
     * The fragment a sign-in screen would report to; no screen is started here, so it is not kept.
     */
    public void setFragment(Fragment fragment) {
    }

    /**
     * The permissions a sign-in would ask for; there is no one to ask, so they are not kept.
     */
    public void setReadPermissions(String... permissions) {
    }

    /**
     * How a sign-in would be shown; no sign-in is shown here, so it is not kept.
     */
    public void setLoginBehavior(LoginBehavior loginBehavior) {
    }

    /**
     * The callback gets the outcome of each click. No activity is started, so the manager gets no
     * result to hand on.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        if (callback == null) {
            return;
        }
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.isExpired()) {
            callback.onSuccess(new LoginResult(accessToken));
        } else {
            callback.onCancel();
        }
    }
}
