/*
 * Keeps the signed-in user's UserInfo and session token in a process-wide singleton. getInstance
 * creates the instance on first use, while init always replaces it with a new empty one. The user
 * counts as logged in whenever the stored token is non-empty, and the token is normalized on set
 * so that null becomes "".
 */
package com.cyrovo.android.objects;

import android.content.Context;

import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.CyrovoPreferences;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UserToken;
import com.cyrovo.android.utils.JsonUtility;
import com.cyrovo.android.utils.Utility;

public final class Session
{
    private static Session instance;
    private UserInfo userInfo;
    private String sessionToken;

    private Session() {}

    public static Session getInstance()
    {
        if (instance == null)
            instance = Session.init();
        return (instance);
    }

    public static Session init()
    {
        instance = new Session();
        return (instance);
    }

    public UserInfo getUserInfo(Context ctx) {
        return (this.userInfo);
    }

    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }

    public String getSessionToken() { return (this.sessionToken); }

    public void setSessionToken(String sessionToken) { assignSessionToken(sessionToken); }

    /**
     * With destroyMe true, the static reference is dropped so the next getInstance builds a new
     * Session. This object's user info is cleared in either case, while its session token stays as
     * it is.
     */
    public void reset(boolean destroyMe)
    {
        if (destroyMe == true)
            instance = null;
        this.userInfo = null;
    }

    public boolean isLogged() { return (!Utility.isNullOrEmpty(this.sessionToken)); }

    private void assignSessionToken(String sessionToken)
    {
        this.sessionToken = ((Utility.isNullOrEmpty(sessionToken) == true) ? "" : sessionToken.trim());
    }

    private void storeData(Context ctx, String email, String password, UserToken token)
    {
        UserInfo ui = new UserInfo(email, password, token);

        CyrovoPreferences prefMgr = PreferencesManager.getInstance().getCyrovoPreferences(ctx);
        prefMgr.setUserInfo(ui);

        // The new UserInfo is always written to preferences. The in-memory copy is kept only when
        // both email and password are non-null, and is cleared otherwise.
        if (email != null && password != null)
            this.userInfo = ui;
        else
            this.userInfo = null;
    }

    public void testJson()
    {
        // Round-trips a UserInfo through JsonUtility's serialize and parse methods, which replaces
        // the session's current user info as a side effect. An AppException from either step is
        // caught and ignored.
        this.userInfo = new UserInfo("user", "pwd", new UserToken());

        try
        {
            JsonUtility.jSonToUserInfo(JsonUtility.userInfoToJSon(this.userInfo));
        }
        catch (AppException e)
        {

        }
    }
}
