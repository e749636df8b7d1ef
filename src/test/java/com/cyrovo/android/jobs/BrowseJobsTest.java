/*
 * Walks the Home list, search, watching a video with its ads, and sharing, under Robolectric
 * against the stub server. Lists are read row by row: item scrolls to each row and settles so it
 * is bound. texts gathers every TextView's text, one line each; titles and row build on both.
 * Robolectric's VideoView plays nothing, so prepared and completed fire the player's listeners
 * with a prepared MediaPlayer kept in media. Every completed needs an earlier prepared. views and
 * adViews read the stub's counters to check what the app reported.
 */
package com.cyrovo.android.jobs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyrovo.android.AppJobTest;
import com.cyrovo.android.R;
import com.cyrovo.android.activities.AdvShowAuctionsActivity;
import com.cyrovo.android.activities.HomePageActivity;
import com.cyrovo.android.activities.SearchVideoActivity;
import com.cyrovo.android.activities.VideoDetailActivity;
import com.cyrovo.android.activities.YourVideoListActivity;
import com.google.gson.JsonElement;

import apphost.AppHost;
import stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JOBS.md 6-9: the home list, search, watching a video, sharing one. */
public class BrowseJobsTest extends AppJobTest {

    /** The seeded published videos, most viewed first. */
    private static final List<String> TOP = Arrays.asList(
            "Pasta carbonara", "Chocolate cake", "Red car race", "Blue car wash", "Guitar lesson one");

    /**
     * On first start Home asks only for fine location; after a denial the signed-out header has
     * the upload card but no channel card.
     */
    @Test
    public void homeListsTopVideosRefreshesAndAsksLocationOnce() {
        host = AppHost.launch();
        HomePageActivity home = host.top(HomePageActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(asked.requestedPermissions));
        host.answerPermissions(false);
        View header = item((RecyclerView) view(R.id.recyclerView), 0);
        assertTrue(texts(header).contains(home.getString(R.string.layout_home_upload_video)));
        assertNull(header.findViewById(R.id.ui_element_your_channel));
        assertEquals(TOP, titles());

        // Someone watches a video; Home shows the new count only after a pull.
        press(row("Blue car wash"));
        host.top(VideoDetailActivity.class);
        host.back();
        // The server's count is already 81 after the visit, but Home keeps the 80 it loaded until
        // pulled.
        assertTrue(texts(row("Blue car wash")).contains("80 views"));
        pull();
        assertTrue(texts(row("Blue car wash")).contains("81 views"));

        // Signed in: the header has the user's cards, the list is the same, and the location is not asked again.
        signIn(MARIO, MARIO_PASSWORD);
        // The top activity made no permission request, so signing in does not ask for location
        // again.
        assertNull(shadowOf(host.top()).getLastRequestedPermission());
        assertNotNull(item((RecyclerView) view(R.id.recyclerView), 0).findViewById(R.id.ui_element_your_channel));
        assertEquals(TOP, titles());
    }

    @Test
    public void homeShowsTheErrorWhenTheServerFailsAndRecovers() throws IOException {
        host = AppHost.launch();
        host.answerPermissions(true);
        int port = server.getPort();
        server.stop();
        pull();
        // The dialog holds just the generic error and its Ok button's label, each ending a line.
        assertEquals(host.top().getString(R.string.error_generic) + "\nOk\n", dialogText());
        assertFalse(((SwipeRefreshLayout) view(R.id.swipeContainer)).isRefreshing());
        // The list shown stays.
        assertEquals(TOP, titles());

        // Restarted on the same port, so the app's base URL still points at the server.
        server = StubServer.start(port);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        host.settle();
        pull();
        assertNull(dialogText());
        assertEquals(TOP, titles());
        // With no fix yet, Home still waits for one; leaving Home ends that.
        LocationManager location = (LocationManager) host.top().getSystemService(Context.LOCATION_SERVICE);
        // Location was granted but no fix arrived, so a listener is still registered until Home is
        // left.
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
        host.back();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
        // The granted answer was kept: a new Home does not ask.
        host = AppHost.launch();
        assertNull(shadowOf(host.top()).getLastRequestedPermission());
    }

    /**
     * The search view's EditText and suggestion ListView are found by type inside
     * R.id.search_view. Picking a suggestion passes its text as EXTRA_QUERY, and a refresh returns
     * the same single result.
     */
    @Test
    public void searchSuggestsAndListsMatchingVideos() {
        host = AppHost.launch();
        host.answerPermissions(false);
        menu(R.id.action_search);
        EditText query = first(view(R.id.search_view), EditText.class);
        assertTrue(query.isShown());
        query.setText("cake");
        host.settle();
        ListView suggestions = first(view(R.id.search_view), ListView.class);
        assertTrue(suggestions.isShown());
        assertEquals("Chocolate cake", texts(suggestions).trim());
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        host.settle();
        SearchVideoActivity search = host.top(SearchVideoActivity.class);
        assertEquals("Chocolate cake", search.getIntent().getStringExtra(SearchVideoActivity.EXTRA_QUERY));
        assertEquals(Arrays.asList("Chocolate cake"), titles());
        pullToRefresh(R.id.swipeContainer);
        assertFalse(((SwipeRefreshLayout) view(R.id.swipeContainer)).isRefreshing());
        assertEquals(Arrays.asList("Chocolate cake"), titles());
    }

    @Test
    public void searchNeedsFourLettersAndShowsAnEmptyListForNoMatch() {
        host = AppHost.launch();
        host.answerPermissions(false);
        menu(R.id.action_search);
        EditText query = first(view(R.id.search_view), EditText.class);
        ListView suggestions = first(view(R.id.search_view), ListView.class);
        // Three letters are too few, so no suggestions show; "red car" has seven.
        query.setText("car");
        host.settle();
        assertFalse(suggestions.isShown());
        query.setText("red car");
        host.settle();
        assertEquals("Red car race", texts(suggestions).trim());
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        host.top(SearchVideoActivity.class);
        assertEquals(Arrays.asList("Red car race"), titles());

        host.back();
        menu(R.id.action_search);
        // "zzzz" is long enough but matches nothing, so the search yields an empty list and no
        // error dialog.
        query.setText("zzzz");
        host.settle();
        assertFalse(suggestions.isShown());
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        host.top(SearchVideoActivity.class);
        assertEquals(new ArrayList<String>(), titles());
        assertNull(dialogText());
    }

    /**
     * Video 1 has a pre-roll ad: opening it counts ad 1 at once, while the video's 120 views wait
     * for the ad to end. Sliding to half of the 2000 ms duration lands near 1000 ms. The video's
     * own end rewinds to 0 without a new ad or view. Video 2 shows banner ad 2, whose tap opens
     * its link.
     */
    @Test
    public void watchAVideoAfterItsPreRollAdThenAnotherOfTheChannel() {
        host = AppHost.launch();
        host.answerPermissions(false);
        press(row("Red car race"));
        host.top(VideoDetailActivity.class);
        assertEquals(server.getBaseUrl() + "media/ad1.mp4", player().getVideoURIString());
        assertEquals(1, adViews(1));
        assertEquals(120, views(1));
        // The ad plays with a progress bar, not a seek bar, and it cannot be skipped.
        prepared();
        assertEquals(ShadowVideoView.START, player().getCurrentVideoState());
        assertEquals(View.VISIBLE, view(R.id.progress_video).getVisibility());
        assertFalse(view(R.id.seek_video).isShown());
        completed();

        // Then the video itself, counted once.
        assertEquals(video(), player().getVideoURIString());
        assertEquals(121, views(1));
        prepared();
        assertTrue(view(R.id.seek_video).isShown());
        assertFalse(view(R.id.icon_video_play).isShown());
        // Tapping the player toggles the controls; the play icon shows only while they are shown.
        tap(view(R.id.video_loader));
        assertTrue(view(R.id.icon_video_play).isShown());
        click(R.id.icon_video_play);
        assertEquals(ShadowVideoView.PAUSE, player().getCurrentVideoState());
        click(R.id.icon_video_play);
        assertEquals(ShadowVideoView.START, player().getCurrentVideoState());
        drag((SeekBar) view(R.id.seek_video), 0.5f);
        assertEquals(1000, ((VideoView) view(R.id.video_loader)).getCurrentPosition(), 100);

        tap(view(R.id.video_loader));
        click(R.id.icon_full_small);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.top().getRequestedOrientation());
        assertFalse(view(R.id.swipeContainer).isShown());
        click(R.id.icon_full_small);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.top().getRequestedOrientation());
        assertTrue(view(R.id.swipeContainer).isShown());

        // The end rewinds; the ad is not played again.
        completed();
        assertEquals(video(), player().getVideoURIString());
        assertEquals(0, ((VideoView) view(R.id.video_loader)).getCurrentPosition());
        assertEquals(1, adViews(1));
        assertEquals(121, views(1));

        // Below: this video, then the channel's other ones; one tap opens another, with its banner ad.
        assertEquals(Arrays.asList("Red car race", "Blue car wash", "Guitar lesson one"), titles());
        press(row("Guitar lesson one"));
        host.top(VideoDetailActivity.class);
        assertTrue(view(R.id.advbannerContainer).isShown());
        // The banner's image URL is read from the view's mUrl field, since the test has no other
        // way to see what it loads.
        assertEquals(server.getBaseUrl() + "media/banner1.png", ReflectionHelpers.getField(view(R.id.advbanner), "mUrl"));
        assertEquals(1, adViews(2));
        assertEquals(video(), player().getVideoURIString());
        assertEquals(46, views(2));
        press(view(R.id.advbanner));
        Intent browser = host.externalIntents().get(host.externalIntents().size() - 1).intent;
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.getBaseUrl() + "share/AnnaCooks/5", browser.getDataString());
        click(R.id.closeadv);
        assertFalse(view(R.id.advbannerContainer).isShown());

        prepared();
        tap(view(R.id.video_loader));
        click(R.id.icon_back);
        host.top(HomePageActivity.class);
    }

    /**
     * Video 3 has no ad, so its file loads at once, its count goes from 80 to 81, and every ad's
     * visite stays 0.
     */
    @Test
    public void aVideoWithoutAdPlaysAtOnce() {
        host = AppHost.launch();
        host.answerPermissions(false);
        press(row("Blue car wash"));
        host.top(VideoDetailActivity.class);
        assertFalse(view(R.id.advbannerContainer).isShown());
        assertEquals(video(), player().getVideoURIString());
        assertEquals(81, views(3));
        prepared();
        assertTrue(view(R.id.seek_video).isShown());
        for (JsonElement ad : server.getData().getAsJsonArray("ads")) {
            assertEquals(0, ad.getAsJsonObject().get("visite").getAsInt());
        }
    }

    /**
     * A share hands a chooser whose link is url_share_base_path plus channel and video id;
     * fetching it from the stub gives a page titled with the video. The same holds for rows on a
     * video's page and in My videos.
     */
    @Test
    public void shareAListedVideoAndOneOfMine() {
        host = AppHost.launch();
        host.answerPermissions(false);
        press(row("Chocolate cake").findViewById(R.id.img_home_page_video_element_share));
        String link = sharedLink();
        assertEquals(host.top().getString(R.string.url_share_base_path) + "/AnnaCooks/6", link);
        assertTrue(new String(fetch(link), StandardCharsets.UTF_8).contains("<title>Chocolate cake</title>"));

        // On a video's page, the rows of the channel's other videos share and ask for advertising too.
        press(row("Blue car wash"));
        host.top(VideoDetailActivity.class);
        press(row("Guitar lesson one").findViewById(R.id.video_element_share));
        assertEquals(host.top().getString(R.string.url_share_base_path) + "/MarioTV/2", sharedLink());
        press(row("Red car race").findViewById(R.id.video_element_adv));
        host.top(AdvShowAuctionsActivity.class);

        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_your_video);
        host.top(YourVideoListActivity.class);
        press(row("Blue car wash").findViewById(R.id.video_element_share));
        link = sharedLink();
        assertEquals(host.top().getString(R.string.url_share_base_path) + "/MarioTV/3", link);
        assertTrue(new String(fetch(link), StandardCharsets.UTF_8).contains("<title>Blue car wash</title>"));
    }

    // ---- what the user sees and does ----

    /** The titles of the rows of the screen's list, top to bottom (Home's header row has none). */
    private List<String> titles() {
        RecyclerView list = view(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        // Each position is tried against three title ids in order, and the first one present wins;
        // a row with none adds nothing.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = item(list, i);
            for (int id : new int[]{R.id.video_list_element_header_video_title, R.id.video_list_element_body_video_title,
                    R.id.video_list_element_header_video_other_info}) {
                TextView title = item.findViewById(id);
                if (title != null) {
                    titles.add(title.getText().toString());
                    break;
                }
            }
        }
        return titles;
    }

    private View row(String text) {
        RecyclerView list = view(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = item(list, i);
            // The text must end one of the row's TextViews, so a longer title merely starting with
            // it does not match. The first such row wins.
            if (texts(item).contains(text + "\n")) {
                return item;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Scrolls the list to a row, as the user does, and gives its view. */
    private View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 16 ms of main-looper time lets the scroll lay out, so the view holder at that position
        // exists when it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Views are visited depth first and hidden ones are included; each TextView adds its text
        // and a newline.
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View v, Class<T> type) {
        // Depth-first, preorder: returns the first view of that type, v itself included, or null
        // if there is none.
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void press(View v) {
        v.performClick();
        // The click may start an activity or a request, so the looper runs before the caller
        // checks anything.
        host.settle();
    }

    private void pull() {
        ((RecyclerView) view(R.id.recyclerView)).scrollToPosition(0);
        host.settle();
        pullToRefresh(R.id.swipeContainer);
    }

    // ---- the player: Robolectric's VideoView only records what it is told, so the test plays the media's part ----

    private ShadowVideoView player() {
        return shadowOf((VideoView) view(R.id.video_loader));
    }

    /**
     * Set by prepared and used by completed, so it holds the player of the last prepared file.
     */
    private MediaPlayer media;

    /** The URL the player was given has loaded (2 s, 160x120, as the seeded files). */
    private void prepared() {
        String url = player().getVideoURIString();
        // Registers a 2000 ms duration with no preparation delay, which ShadowMediaPlayer needs
        // before it can prepare this data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        media = new MediaPlayer();
        try {
            media.setDataSource(url);
            media.prepare();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The shadow has no real file to read, so the seeded files' 160x120 size is set by hand.
        ReflectionHelpers.setField(shadowOf(media), "videoWidth", 160);
        ReflectionHelpers.setField(shadowOf(media), "videoHeight", 120);
        // The VideoView's duration is set before onPrepared, so the app reads 2000 ms when it
        // sizes its seek bar.
        player().setDuration(media.getDuration());
        player().getOnPreparedListener().onPrepared(media);
        host.settle();
    }

    /** It has played to its end. */
    private void completed() {
        ((VideoView) view(R.id.video_loader)).seekTo(media.getDuration());
        // Seeks to the end first so the app sees the final position when completion fires.
        player().getOnCompletionListener().onCompletion(media);
        host.settle();
    }

    // ---- what the server holds, what other apps got ----

    private long views(long videoId) {
        for (JsonElement v : server.getData().getAsJsonArray("videos")) {
            // Videos are matched on IdStreamSource and their count is read from Visite; an unknown
            // id fails the test.
            if (v.getAsJsonObject().get("IdStreamSource").getAsLong() == videoId) {
                return v.getAsJsonObject().get("Visite").getAsLong();
            }
        }
        throw new AssertionError("no video " + videoId);
    }

    private long adViews(long adId) {
        for (JsonElement a : server.getData().getAsJsonArray("ads")) {
            // Ads use lowercase keys: idadv for the id and visite for the count.
            if (a.getAsJsonObject().get("idadv").getAsLong() == adId) {
                return a.getAsJsonObject().get("visite").getAsLong();
            }
        }
        throw new AssertionError("no ad " + adId);
    }

    /** The seeded videos' file, as the server gives it in urlStreamSourceHls. */
    private String video() {
        // Every seeded video points at this one file, so the same URL is expected whichever video
        // plays.
        return server.getBaseUrl() + "media/v1.mp4";
    }

    /** The link in the newest share chooser the app opened. */
    private String sharedLink() {
        // The newest external intent must be a chooser wrapping ACTION_SEND; the link is its
        // EXTRA_TEXT.
        Intent chooser = host.externalIntents().get(host.externalIntents().size() - 1).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

}
