package com.cyrovo.android.jobs;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.cyrovo.android.AppJobTest;
import com.cyrovo.android.R;
import com.cyrovo.android.activities.HomePageActivity;
import com.cyrovo.android.activities.LoginActivity;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.utils.Utility;
import com.cyrovo.android.views.common.CyrovoPasswordEditText;
import com.facebook.AccessToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import apphost.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** JOBS.md 1-5: start, sign in, Facebook sign-in, sign out, session expired. */
public class AccountJobsTest extends AppJobTest {

    private static UserInfo stored() {
        return PreferencesManager.getInstance().getCyrovoPreferences(RuntimeEnvironment.getApplication()).getUserInfo();
    }

    private static String storedToken() {
        UserInfo info = stored();
        return info == null || info.getUserToken() == null ? null : info.getUserToken().getToken();
    }

    /** Job 1 and 2: nothing stored opens Home signed out; the form signs in; the next start signs in by itself. */
    @Test
    public void signInThenStartSignsInWithStoredCredentials() throws Exception {
        host = AppHost.launch();
        assertNull(host.top(HomePageActivity.class).findViewById(R.id.ui_element_your_channel));

        signIn(MARIO, MARIO_PASSWORD);
        assertNotNull(view(R.id.ui_element_your_channel));
        String firstToken = storedToken();
        assertEquals("MarioTV", stored().getChannel().getChannelName());

        host.close();
        host = AppHost.launch();
        host.top(HomePageActivity.class);
        assertNotNull(view(R.id.ui_element_your_channel));
        assertNotEquals(firstToken, storedToken());

        host.rotate();
        assertEquals(1, ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().size());

        // The device turns while the splash still waits for a server that does not answer.
        host.close();
        whileServerIsSilent(() -> {
            host = AppHost.launch(false);
            host.rotate();
        });
        host.top(HomePageActivity.class);
    }

    /** Job 2: a wrong password shows the server's text and stays; the registration link opens its page; the
     * other button goes on without signing in. */
    @Test
    public void wrongPasswordShowsTheServersErrorAndRegistrationOpensItsPage() throws Exception {
        host = AppHost.launch();
        menu(R.id.action_login);
        host.answerPermissions(true);
        type(R.id.logInUserName, MARIO);
        ((CyrovoPasswordEditText) view(R.id.logInUserPwd)).setText("wrong");
        click(R.id.logInBtnDoLogin);
        host.top(LoginActivity.class);
        assertTrue(dialogText(), dialogText().contains("The user name or password is incorrect."));
        assertNull(storedToken());
        clickInDialog(R.id.okBtn);

        int port = server.getPort();
        server.stop();
        click(R.id.logInBtnDoLogin);
        assertTrue(dialogText(), dialogText().contains("An error occurred."));
        server = StubServer.start(port);

        click(R.id.logInUrlCyrovoLink);
        Intent browse = host.externalIntents().get(0).intent;
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("http://localhost:" + server.getPort() + "/register"), browse.getData());

        click(R.id.logInBtnForgotPwd);
        host.top(HomePageActivity.class);
    }

    /** Job 3 and job 1's Facebook branch: the stand-in's token is exchanged at sign-in and at the next start. */
    @Test
    public void facebookSignInExchangesTheToken() throws Exception {
        restartServerWith("fb-token-anna", "fb+token/anna&x==");
        host = AppHost.launch();
        menu(R.id.action_login);
        host.answerPermissions(true);
        click(R.id.fb_login_bn);
        host.top(LoginActivity.class);
        assertNull(storedToken());

        AccessToken.setCurrentAccessToken(new AccessToken("fb+token/anna&x==", null));
        click(R.id.fb_login_bn);
        host.top(HomePageActivity.class);
        assertEquals("anna@example.com", stored().getUsername());
        assertEquals("AnnaCooks", stored().getChannel().getChannelName());

        String firstToken = storedToken();
        host.close();
        host = AppHost.launch();
        assertNotNull(host.top(HomePageActivity.class).findViewById(R.id.ui_element_your_channel));
        assertNotEquals(firstToken, storedToken());
    }

    /** Job 4: the account button asks, then clears password, token and channel and shows the login form. */
    @Test
    public void signOutClearsTheStoredSession() {
        signIn(MARIO, MARIO_PASSWORD);
        menu(R.id.action_login);
        host.rotate();
        assertNull(dialogText());
        menu(R.id.action_login);
        assertTrue(dialogText(), dialogText().contains(MARIO));
        clickInDialog(R.id.okBtn);
        host.top(LoginActivity.class);
        UserInfo info = stored();
        assertTrue(Utility.isNullOrEmpty(info.getPassword()));
        assertNull(info.getUserToken());
        assertNull(info.getChannel());
        assertEquals(MARIO, ((android.widget.EditText) view(R.id.logInUserName)).getText().toString());
    }

    /**
     * Job 5: once the server no longer knows the token, a request answered 401 on another screen sends the
     * user through Home to the login screen, where the stored credentials sign in again by themselves and
     * the login screen closes.
     */
    @Test
    public void expiredSessionGoesToLogin() throws Exception {
        signIn(MARIO, MARIO_PASSWORD);
        String oldToken = storedToken();
        restartServer();
        click(R.id.ui_element_your_video);
        host.top(HomePageActivity.class);
        assertEquals(1, host.activities().size());
        assertNotEquals(oldToken, storedToken());
    }

    /**
     * Job 5 from Home: Home closes for the login screen; a Facebook user has no stored password, so it stays
     * until the Facebook button, whose sign-in opens a new Home, signed in.
     */
    @Test
    public void expiredSessionOnHomeGoesToLogin() throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-anna", null));
        host = AppHost.launch();
        String oldToken = storedToken();
        restartServer();
        pullToRefresh(R.id.swipeContainer);
        host.top(LoginActivity.class);
        host.answerPermissions(true);
        click(R.id.fb_login_bn);
        assertNotNull(host.top(HomePageActivity.class).findViewById(R.id.ui_element_your_channel));
        assertEquals(1, host.activities().size());
        assertNotEquals(oldToken, storedToken());
    }

    private void restartServer() throws Exception {
        int port = server.getPort();
        server.stop();
        server = StubServer.start(port);
    }
}
