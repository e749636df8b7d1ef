package com.cyrovo.android;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrovo.android.activities.HomePageActivity;
import com.cyrovo.android.activities.LoginActivity;
import com.cyrovo.android.views.common.CyrovoPasswordEditText;
import com.facebook.AccessToken;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** Restarts the server on its port with a copy of its data in which the first text from reads to. */
    protected void restartServerWith(String from, String to) throws IOException {
        Path seed = Files.createTempDirectory("seed");
        String data = Files.readString(Paths.get("stubs/server/data.json"));
        Files.writeString(seed.resolve("data.json"), data.replaceFirst(Pattern.quote(from), Matcher.quoteReplacement(to)));
        int port = server.getPort();
        server.stop();
        server = StubServer.start(port, seed);
    }

    /**
     * Runs steps while the server's port takes connections and never answers, as a hung server does: a
     * request waits for the app's read timeout. The server starts again afterwards.
     */
    protected void whileServerIsSilent(Runnable steps) throws IOException {
        int port = server.getPort();
        server.stop();
        try (ServerSocket silent = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            steps.run();
        }
        server = StubServer.start(port);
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

    /**
     * Pulls a SwipeRefreshLayout down: the gesture starts the spinner; the layout calls its refresh listener when
     * the spinner's animation ends, which needs a draw pass this host does not make, so it is called in its place.
     */
    protected void pullToRefresh(int id) {
        SwipeRefreshLayout layout = view(id);
        touch(layout, layout.getWidth() / 2f, 10, layout.getWidth() / 2f, layout.getHeight() - 10);
        if (!layout.isRefreshing()) {
            throw new AssertionError("the pull did not start a refresh");
        }
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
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

    /** A finger on the screen: down at from, moves to to, up there; the window hands the events out. */
    protected void touch(View v, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = host.top().getWindow().getDecorView();
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + fromX, at[1] + fromY, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE,
                    at[0] + fromX + (toX - fromX) * step / 10, at[1] + fromY + (toY - fromY) * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY, 0));
        host.settle();
    }

    /** Taps the middle of the view; a single tap is confirmed once no second one follows. */
    protected void tap(View v) {
        touch(v, v.getWidth() / 2f, v.getHeight() / 2f, v.getWidth() / 2f, v.getHeight() / 2f);
        host.idleFor(500);
    }

    /** Drags the seek bar's thumb to a fraction of its length. */
    protected void drag(SeekBar bar, float fraction) {
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        touch(bar, bar.getPaddingLeft() + bar.getProgress() * track / (float) bar.getMax(), y, bar.getPaddingLeft() + fraction * track, y);
    }

    /** The labels of the app's list dialog showing (ListDialog), as the user reads them. */
    protected static List<String> listItems() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView list = d == null || !d.isShowing() ? null : (ListView) d.findViewById(R.id.lista);
        if (list == null) {
            throw new AssertionError("no list dialog showing");
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        return items;
    }

    /** Taps the row of the list dialog showing that reads label. */
    protected void pickInList(String label) {
        int at = listItems().indexOf(label);
        if (at < 0) {
            throw new AssertionError(label + " not in " + listItems());
        }
        ListView list = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lista);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getAdapter().getItemId(at));
        host.settle();
    }

    /** The bytes the server (or any page) serves at url. */
    protected static byte[] fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** Fails while a loading dialog still shows: the screen would wait on for ever. */
    protected static void assertNoLoader() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                throw new AssertionError("still waiting");
            }
        }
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
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectText(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
