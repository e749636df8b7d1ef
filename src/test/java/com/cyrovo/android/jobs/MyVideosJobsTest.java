package com.cyrovo.android.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrovo.android.AppJobTest;
import com.cyrovo.android.R;
import com.cyrovo.android.activities.EditAdvActivity;
import com.cyrovo.android.activities.EditVideoDataActivity;
import com.cyrovo.android.activities.HomePageActivity;
import com.cyrovo.android.activities.YourVideoDetailActivity;
import com.cyrovo.android.activities.YourVideoListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** JOBS.md 10-11: my videos, a video's detail and editing its data. */
public class MyVideosJobsTest extends AppJobTest {

    /**
     * Job 10: Home's card lists the channel's videos; delete asks and removes on confirm; a tap opens the detail;
     * a pull reloads what changed meanwhile; the adv icon relays through Home to the ad editor with that video.
     */
    @Test
    public void myVideosDeleteOpenRefreshAndAdv() {
        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_your_video);
        host.top(YourVideoListActivity.class);
        assertEquals(Arrays.asList("Draft clip", "Blue car wash", "Guitar lesson one", "Red car race"), titles());

        tap("Blue car wash", R.id.video_element_delete);
        assertTrue(dialogText(), dialogText().contains("Blue car wash"));
        clickInDialog(R.id.okBtn);
        assertNull(video(3));
        assertEquals(Arrays.asList("Draft clip", "Guitar lesson one", "Red car race"), titles());

        // The detail's own delete closes it; the list still shows the video until it is pulled.
        tap("Red car race", R.id.video_list_element_container);
        host.top(YourVideoDetailActivity.class);
        tap("Red car race", R.id.video_element_delete);
        clickInDialog(R.id.okBtn);
        host.top(YourVideoListActivity.class);
        assertNull(video(1));
        assertTrue(titles().contains("Red car race"));
        pullToRefresh(R.id.swipeContainer);
        assertEquals(Arrays.asList("Draft clip", "Guitar lesson one"), titles());

        tap("Guitar lesson one", R.id.video_element_adv);
        host.top(EditAdvActivity.class);
        assertEquals(Arrays.asList(HomePageActivity.class, EditAdvActivity.class), classes());
        assertEquals("Guitar lesson one", ((EditText) view(R.id.adv_video_list)).getText().toString());
    }

    /**
     * Job 11: the detail heads the channel's videos with the one tapped; edit saves a new title that the server
     * keeps and the list then shows; share hands the video's link to the chooser; adv relays to the ad editor.
     */
    @Test
    public void videoDetailEditShareAndAdv() {
        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_your_video);
        tap("Red car race", R.id.video_list_element_container);
        host.top(YourVideoDetailActivity.class);
        assertEquals(Arrays.asList("Red car race", "Draft clip", "Blue car wash", "Guitar lesson one"), titles());

        tap("Red car race", R.id.video_element_share);
        Intent chooser = host.externalIntents().get(0).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://localhost:" + server.getPort() + "/share/MarioTV/1",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        tap("Red car race", R.id.edit);
        host.top(EditVideoDataActivity.class);
        assertEquals("Red car race", ((EditText) view(R.id.cyrovo_video_title)).getText().toString());
        assertEquals("Mario Live", ((EditText) view(R.id.cyrovo_video_series)).getText().toString());
        type(R.id.cyrovo_video_title, "Red car race, final");
        click(R.id.btnSaveSeriesData);
        assertEquals("Red car race, final", video(1).get("SourceName").getAsString());
        assertEquals("mp4:v1.mp4", video(1).get("StreamUrlB").getAsString());
        assertEquals(1, video(1).get("IdStream").getAsLong());

        // The success dialog's close button goes to my videos through Home.
        clickInDialog(R.id.cancelBtn);
        host.top(YourVideoListActivity.class);
        assertEquals(Arrays.asList(HomePageActivity.class, YourVideoListActivity.class), classes());
        assertTrue(titles().contains("Red car race, final"));

        tap("Red car race, final", R.id.video_list_element_container);
        tap("Guitar lesson one", R.id.video_list_element_container);
        assertEquals("Guitar lesson one", titles().get(0));
        tap("Guitar lesson one", R.id.video_element_adv);
        host.top(EditAdvActivity.class);
        assertEquals(Arrays.asList(HomePageActivity.class, EditAdvActivity.class), classes());
        assertEquals("Guitar lesson one", ((EditText) view(R.id.adv_video_list)).getText().toString());
    }

    /**
     * A cancelled delete keeps the video and the next delete asks again; deleting a video another screen
     * already removed shows the server's text and the detail stays; saving the data of such a video shows the
     * server's text instead of waiting on for ever.
     */
    @Test
    public void cancelledAndRefusedDeletesAndSaves() {
        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_your_video);
        tap("Draft clip", R.id.video_element_delete);
        clickInDialog(R.id.cancelBtn);
        assertNotNull(video(4));
        tap("Draft clip", R.id.video_element_delete);
        clickInDialog(R.id.okBtn);
        assertNull(video(4));

        // Detail of Red car race, then from its rows the detail of Blue car wash, where Red car race is deleted.
        tap("Red car race", R.id.video_list_element_container);
        tap("Blue car wash", R.id.video_list_element_container);
        tap("Red car race", R.id.video_element_delete);
        clickInDialog(R.id.okBtn);
        assertNull(video(1));
        assertEquals(Arrays.asList("Blue car wash", "Guitar lesson one"), titles());

        host.back();
        assertEquals("Red car race", titles().get(0));
        tap("Red car race", R.id.video_element_delete);
        clickInDialog(R.id.okBtn);
        host.top(YourVideoDetailActivity.class);
        assertTrue(dialogText(), dialogText().contains("Unknown video 1"));
        clickInDialog(R.id.okBtn);

        tap("Red car race", R.id.edit);
        type(R.id.cyrovo_video_title, "Back again");
        click(R.id.btnSaveSeriesData);
        host.top(EditVideoDataActivity.class);
        assertTrue(dialogText(), dialogText().contains("Unknown video 1"));
        assertNoLoader();
        assertNull(video(1));
    }

    /** The server's copy of a video, or null when it has none. */
    private JsonObject video(long id) {
        for (JsonElement v : server.getData().getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("IdStreamSource").getAsLong() == id) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    private List<Class<?>> classes() {
        List<Class<?>> list = new ArrayList<>();
        for (android.app.Activity a : host.activities()) {
            list.add(a.getClass());
        }
        return list;
    }

    /** The titles of the top screen's rows in order, scrolling as a user does to see them all. */
    private List<String> titles() {
        RecyclerView list = view(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(title(rowAt(list, i)));
        }
        return titles;
    }

    /** Taps the view of the row showing the title. */
    private void tap(String title, int id) {
        RecyclerView list = view(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (title.equals(title(row))) {
                row.findViewById(id).performClick();
                host.settle();
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + titles());
    }

    private View rowAt(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            list.scrollToPosition(position);
            host.settle();
            row = list.getLayoutManager().findViewByPosition(position);
        }
        return row;
    }

    private static String title(View row) {
        TextView t = row.findViewById(R.id.video_list_element_body_video_title);
        if (t == null) {
            t = row.findViewById(R.id.video_list_element_header_video_title);
        }
        return t.getText().toString();
    }
}
