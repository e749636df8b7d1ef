package com.cyrovo.android;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.cyrovo.android.activities.HomePageActivity;
import com.cyrovo.android.activities.LoginActivity;
import com.cyrovo.android.views.common.CyrovoPasswordEditText;
import com.facebook.AccessToken;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import apphost.AppHost;
import stubserver.StubServer;

/**
 * Base of the jobs' tests: each test runs the app from its start, in its host, against a fresh replacement
 * server on the port the app is set to call, and works it through its screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppJobTest {

    protected static final String MARIO = "mario@example.com";
    protected static final String MARIO_PASSWORD = "mario123";

    protected StubServer server;
    protected AppHost host;

    @Before
    public void startServer() throws IOException {
        server = StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url_api_base_path)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        // The sign-in stand-in keeps its token for the life of the process, like the SDK does.
        AccessToken.setCurrentAccessToken(null);
    }

    /** Starts the app and signs in from Home's account button with the login form; Home is then on top. */
    protected AppHost signIn(String user, String password) {
        host = AppHost.launch();
        menu(R.id.action_login);
        host.top(LoginActivity.class);
        host.answerPermissions(true);
        type(R.id.logInUserName, user);
        ((CyrovoPasswordEditText) view(R.id.logInUserPwd)).setText(password);
        click(R.id.logInBtnDoLogin);
        host.top(HomePageActivity.class);
        return host;
    }

    /** A view of the top activity. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        Activity top = host.top();
        T v = (T) top.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + top.getResources().getResourceEntryName(id) + " on " + top.getClass().getSimpleName());
        }
        return v;
    }

    protected void click(int id) {
        view(id).performClick();
        host.settle();
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        host.settle();
    }

    /** Pulls a SwipeRefreshLayout down far enough: it tells its listener, as the gesture does. */
    protected void pullToRefresh(int id) {
        android.support.v4.widget.SwipeRefreshLayout layout = view(id);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener)
                org.robolectric.util.ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        host.settle();
    }

    /** Taps an item of the top activity's toolbar menu. */
    protected void menu(int id) {
        ((Toolbar) view(R.id.tool_bar)).getMenu().performIdentifierAction(id, 0);
        host.settle();
    }

    /** Taps a button of the newest dialog still showing (e.g. GenericDialog's okBtn or cancelBtn). */
    protected void clickInDialog(int id) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog showing");
        }
        d.findViewById(id).performClick();
        host.settle();
    }

    /** The text of the newest dialog still showing. */
    protected static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        collectText(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collectText(View v, StringBuilder sb) {
        if (v instanceof android.widget.TextView && v.isShown()) {
            sb.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectText(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
