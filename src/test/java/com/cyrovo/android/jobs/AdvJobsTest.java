/*
 * Drives the app under Robolectric against the stub server, through ad-space management, asking
 * for advertising, and paid and free proposals. Each test starts the app through AppHost or signs
 * in, then acts on views. It checks the result both on screen and in the server's JSON, read back
 * with find. tapAdvIcon finds a Home row by its title, and the two text helpers read TextViews.
 * For the whole class, @Config swaps WebView's shadow for PostRecordingWebView, which captures the
 * PayPal screen's postUrl. The test then replays that post itself over HttpURLConnection.
 */
package com.cyrovo.android.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cyrovo.android.AppJobTest;
import com.cyrovo.android.R;
import com.cyrovo.android.activities.AdvCreateFreeProposalActivity;
import com.cyrovo.android.activities.AdvShowAuctionsActivity;
import com.cyrovo.android.activities.AuctionListActivity;
import com.cyrovo.android.activities.EditAdvActivity;
import com.cyrovo.android.activities.GalleryPickActivity;
import com.cyrovo.android.activities.HomePageActivity;
import com.cyrovo.android.activities.LoginActivity;
import com.cyrovo.android.activities.PayPalActivity;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvPaypal;
import com.cyrovo.android.views.common.CyrovoPasswordEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import apphost.AppHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JOBS.md 15-19: my ad spaces, editing them, asking for advertising, paid and free proposals. */
@Config(shadows = AdvJobsTest.PostRecordingWebView.class)
public class AdvJobsTest extends AppJobTest {

    /**
     * The buyer's account; the tests rely on the stub server's seed accepting these credentials
     * and giving this address as the username.
     */
    private static final String ANNA = "anna@example.com";
    private static final String ANNA_PASSWORD = "anna123";

    /**
     * Mario's seeded ad spaces must show as exactly two rows; saving a new payout address must
     * change the server's paysystems entry 1.
     */
    @Test
    public void myAdSpaces() {
        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_adv);
        host.top(AuctionListActivity.class);
        // Gives the list and its network thumbnails time to load, so the row count and the
        // BitmapDrawable check see finished rows.
        host.idleFor(1000);
        RecyclerView list = view(R.id.recyclerView);
        // getChildCount counts laid-out children only, so this equals the adapter's count only
        // while both rows fit on screen.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        // The title joins the ad type with the price as a double, so 25 is shown as "25.0".
        assertEquals("Banner - EUR 25.0", text(row, R.id.list_element_body_video_title));
        assertEquals("Red car race", text(row, R.id.list_element_body_video_name));
        assertEquals("1000/imp", text(row, R.id.list_element_body_adv_info));
        assertTrue(((NetworkImageView) row.findViewById(R.id.list_element_body_video_thumb)).getDrawable() instanceof BitmapDrawable);
        assertEquals("48/hh", text(list.getChildAt(1), R.id.list_element_body_adv_info));

        // The field comes pre-filled from the server's paysystems entry, which is then checked
        // after saving.
        assertEquals("mario.pay@example.com", text(R.id.paypalMail));
        type(R.id.paypalMail, "mario.payouts@example.com");
        click(R.id.btnSavePaymentSystem);
        assertEquals("mario.payouts@example.com", find("paysystems", "idUatPaymentProfile", 1).get("emailpay").getAsString());
    }

    /**
     * The seed holds four auctions (see adSpaceWithoutVideoOrCountIsRefused), so the one created
     * here is expected as idUATAuction 5. It is then edited from its list row, deleted, and
     * finally reopened as a new space from My videos.
     */
    @Test
    public void createEditDeleteAdSpace() {
        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_adv);
        click(R.id.fab);
        host.top(EditAdvActivity.class);
        click(R.id.adv_video_list);
        // The picker offers every one of Mario's videos in this order, "Draft clip" included.
        assertEquals(Arrays.asList("Draft clip", "Blue car wash", "Guitar lesson one", "Red car race"), listItems());
        pickInList("Blue car wash");
        assertEquals("Blue car wash", text(R.id.adv_video_list));
        // The count field's meaning follows the ad type: views for the default type, hours once
        // pre-roll is picked.
        assertEquals("Number of views", text(R.id.adv_duration_nofviews_label));
        click(R.id.adv_type_preroll);
        assertEquals("Duration (hours)", text(R.id.adv_duration_nofviews_label));
        type(R.id.adv_duration_nofviews, "12");
        click(R.id.btnAdvSave);
        // Validation stops the save before any request, so auction 5 must not exist yet.
        assertTrue(dialogText(), dialogText().contains("Please fill in the field \"Price\"."));
        clickInDialog(R.id.okBtn);
        assertNull(find("auctions", "idUATAuction", 5));
        type(R.id.adv_price, "30.5");
        click(R.id.adv_onair);
        click(R.id.btnAdvSave);
        assertTrue(dialogText(), dialogText().contains("Ad saved"));
        clickInDialog(R.id.okBtn);

        JsonObject created = find("auctions", "idUATAuction", 5);
        // Source 3 is the picked "Blue car wash" video, and channel 1 is Mario's.
        assertEquals(3, created.get("idsource").getAsLong());
        assertEquals(1, created.get("idchannel").getAsLong());
        assertEquals(30.5, created.get("prezzoGoal").getAsDouble(), 0);
        assertEquals(12, created.get("hourDuration").getAsInt());
        // A pre-roll space given in hours is stored as not impression-based, and adv_onair becomes
        // pub true.
        assertFalse(created.get("isimpression").getAsBoolean());
        assertTrue(created.get("pub").getAsBoolean());
        RecyclerView list = view(R.id.recyclerView);
        assertEquals(3, list.getChildCount());
        // The new space is appended after the two seeded rows, at index 2.
        View row = list.getChildAt(2);
        assertEquals("Video - EUR 30.5", text(row, R.id.list_element_body_video_title));
        assertEquals("Blue car wash", text(row, R.id.list_element_body_video_name));

        // A row opens that ad space, filled in: make it a banner of 500 views.
        row.performClick();
        // The row click starts EditAdvActivity, so the main looper must run before the new top
        // activity can be checked.
        host.settle();
        host.top(EditAdvActivity.class);
        assertEquals("Blue car wash", text(R.id.adv_video_list));
        assertEquals("30.5", text(R.id.adv_price));
        assertEquals("12", text(R.id.adv_duration_nofviews));
        click(R.id.adv_type_banner);
        // Switching to banner empties the count field, so the 12 hours are not reused as 500
        // views.
        assertEquals("", text(R.id.adv_duration_nofviews));
        type(R.id.adv_duration_nofviews, "500");
        click(R.id.btnAdvSave);
        clickInDialog(R.id.okBtn);
        JsonObject edited = find("auctions", "idUATAuction", 5);
        assertTrue(edited.get("isimpression").getAsBoolean());
        assertEquals(500, edited.get("impressions").getAsInt());
        // Once the space counts impressions, the server drops the hour duration to JSON null and
        // the row shows "500/imp".
        assertTrue(edited.get("hourDuration").isJsonNull());
        assertEquals("500/imp", text(((RecyclerView) view(R.id.recyclerView)).getChildAt(2), R.id.list_element_body_adv_info));

        ((RecyclerView) view(R.id.recyclerView)).getChildAt(2).performClick();
        host.settle();
        // Deleting from the reopened space returns to the list, which falls back to its two seeded
        // rows.
        click(R.id.btnAdvDelete);
        assertTrue(dialogText(), dialogText().contains("Ad deleted"));
        clickInDialog(R.id.okBtn);
        host.top(AuctionListActivity.class);
        assertNull(find("auctions", "idUATAuction", 5));
        assertEquals(2, ((RecyclerView) view(R.id.recyclerView)).getChildCount());

        // My videos' adv icon opens a new ad space for that video (ADV_SELECTED_VIDEO_ID, relayed by Home).
        host.back();
        click(R.id.ui_element_your_video);
        View video = ((RecyclerView) view(R.id.recyclerView)).getChildAt(2);
        assertEquals("Guitar lesson one", text(video, R.id.video_list_element_body_video_title));
        video.findViewById(R.id.video_element_adv).performClick();
        host.settle();
        host.top(EditAdvActivity.class);
        assertEquals("Guitar lesson one", text(R.id.adv_video_list));
    }

    /**
     * Works without signing in. A video with offered ad spaces opens AdvShowAuctionsActivity with
     * its first space preselected. A video whose only space is not on offer opens the
     * free-proposal screen instead.
     */
    @Test
    public void askForAdvertising() throws Exception {
        host = AppHost.launch();
        tapAdvIcon("Red car race");
        host.top(AdvShowAuctionsActivity.class);
        assertEquals("Banner - EUR 25.0", text(R.id.adv_auctions_list));
        click(R.id.adv_auctions_list);
        assertEquals(Arrays.asList("Banner - EUR 25.0", "Video - EUR 40.0"), listItems());
        pickInList("Video - EUR 40.0");
        // The second seeded space lasts 48 hours, matching the "48/hh" shown in Mario's own list.
        assertEquals("Video - EUR 40.0 per 48 ore di pubblicazione", text(R.id.adv_auctions_detail));
        click(R.id.btnCancel);

        tapAdvIcon("Pasta carbonara");
        host.top(AdvShowAuctionsActivity.class);
        assertEquals("Video - EUR 15.5", text(R.id.adv_auctions_list));
        host.back();

        // Video 6's only ad space (4) is not on offer.
        tapAdvIcon("Chocolate cake");
        host.top(AdvCreateFreeProposalActivity.class);

        // The user leaves Home while the server has not answered yet.
        host.back();
        // The tap's request gets no answer while the block runs, and back leaves Home before any
        // screen could open.
        whileServerIsSilent(() -> {
            RecyclerView list = view(R.id.recyclerView);
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_home_page_video_element_adv).performClick();
            host.back();
        });
        // Once the silent stretch is over, no activity may remain: a late answer must not bring a
        // screen back.
        assertTrue(host.activities().isEmpty());
    }

    /**
     * Anna picks the banner space, attaches a PNG and sends the proposal. The stub then holds
     * proposal 1 with the same bytes. Payment then begins in PayPalActivity, and the stub's answer
     * to the checkout post ends it as cancelled.
     */
    @Test
    public void paidProposal() throws Exception {
        signIn(ANNA, ANNA_PASSWORD);
        tapAdvIcon("Red car race");
        click(R.id.adv_auctions_list);
        pickInList("Banner - EUR 25.0");
        click(R.id.btnAddFile);
        host.top(GalleryPickActivity.class);
        // A temporary copy of a seeded image stands in for the gallery pick;
        // AppHost.mediaStoreEntry exposes it as a content Uri.
        File png = File.createTempFile("adv", ".png");
        png.deleteOnExit();
        Files.copy(Paths.get("stubs/server/media/banner2.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Answers the gallery activity as the picker would, so AdvShowAuctionsActivity receives
        // the Uri in its result.
        host.answer(Activity.RESULT_OK, new Intent().setData(AppHost.mediaStoreEntry(png)));
        host.top(AdvShowAuctionsActivity.class);
        assertTrue(((ImageView) view(R.id.adv_image)).getDrawable() instanceof BitmapDrawable);
        type(R.id.adv_link_url, "http://example.com/anna");
        click(R.id.btnSendProp);

        JsonObject proposal = find("proposals", "iduatProposal", 1);
        assertEquals(1, proposal.get("idUATAuction").getAsLong());
        assertEquals(ANNA, proposal.get("usercrea").getAsString());
        assertEquals("http://example.com/anna", proposal.get("linkUrlAdv").getAsString());
        assertEquals(25.0, proposal.get("prezzoprop").getAsDouble(), 0);
        // The file must reach the server unchanged: the stored path plus file name is fetched and
        // compared byte for byte.
        assertArrayEquals(Files.readAllBytes(png.toPath()),
                fetch(proposal.get("pathfiles").getAsString() + proposal.get("nomefile1").getAsString()));
        assertTrue(dialogText(), dialogText().contains("go on to the payment"));
        clickInDialog(R.id.okBtn);

        // The WebView loads nothing here: send its form to the billing page and hand the page's answer back to it.
        PayPalActivity pay = host.top(PayPalActivity.class);
        // PayPalActivity's WebView is the first child of its content view.
        WebView web = (WebView) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
        PostRecordingWebView shadow = Shadow.extract(web);
        AdvPaypal form = (AdvPaypal) pay.getIntent().getSerializableExtra(PayPalActivity.EXTRA_IS_FOR_ADV);
        // The form must be posted to the stub's checkout, not loaded, and the body must be exactly
        // the AdvPaypal post parameters.
        assertEquals(server.getBaseUrl() + "pay/checkout", shadow.postedUrl);
        assertEquals(form.getPaypalPostParams(), new String(shadow.postedData, "UTF-8"));
        // The 25.0 price is written with two decimals in the form.
        assertTrue(form.getPaypalPostParams().contains("amount=25.00"));
        // The checkout page starting must not close the screen; only the page it redirects to may.
        shadow.getWebViewClient().onPageStarted(web, shadow.postedUrl, null);
        assertFalse(pay.isFinishing());
        // The shadowed WebView does no networking, so the test sends the captured post itself.
        // Redirects stay off so the 302's Location can go to the WebViewClient.
        HttpURLConnection c = (HttpURLConnection) new URL(shadow.postedUrl).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(shadow.postedData);
        }
        assertEquals(302, c.getResponseCode());
        String location = c.getHeaderField("Location");
        // Follows what a WebView does with a redirect: the page starts only if the client does not
        // take over the URL.
        if (!shadow.getWebViewClient().shouldOverrideUrlLoading(web, location)) {
            shadow.getWebViewClient().onPageStarted(web, location, null);
        }
        host.settle();
        // The redirect must finish the screen with RESULT_CANCELED, after the stub has marked
        // contract 1 cancelled, and leave Home on top.
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertEquals("cancelled", find("contracts", "idcontract", 1).get("status").getAsString());
        host.top(HomePageActivity.class);
    }

    /**
     * Works without signing in: picking "Video" relabels the count as hours, and the proposal is
     * stored for video 6 with type 2.
     */
    @Test
    public void freeProposal() {
        host = AppHost.launch();
        tapAdvIcon("Chocolate cake");
        type(R.id.adv_create_prop_name, "Luigi Verdi");
        type(R.id.adv_create_prop_mail, "luigi@example.com");
        type(R.id.adv_create_prop_price, "12.50");
        click(R.id.adv_create_prop_type);
        pickInList("Video");
        assertEquals("Duration (hours)", text(R.id.adv_create_prop_number_label));
        type(R.id.adv_create_prop_number, "24");
        click(R.id.btnSendProp);
        assertTrue(dialogText(), dialogText().contains("Your offer has been sent."));
        clickInDialog(R.id.okBtn);
        host.top(HomePageActivity.class);

        JsonObject proposal = find("proposals", "iduatProposal", 1);
        assertEquals("Luigi Verdi", proposal.get("iduser").getAsString());
        assertEquals("luigi@example.com", proposal.get("emailproposal").getAsString());
        // The typed "12.50" is stored as the number 12.5.
        assertEquals(12.5, proposal.get("prezzoprop").getAsDouble(), 0);
        assertEquals(2, proposal.get("tipoadv").getAsInt());
        assertEquals(24, proposal.get("duratah").getAsInt());
        assertEquals(6, proposal.get("idsource").getAsLong());
    }

    // ---- the rules and error paths the jobs rest on ----

    @Test
    public void payoutEmailRefusedByServerIsShown() {
        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_adv);
        type(R.id.paypalMail, "not an address");
        click(R.id.btnSavePaymentSystem);
        assertTrue(dialogText(), dialogText().contains("Enter the e-mail address of your PayPal account."));
        assertEquals("mario.pay@example.com", find("paysystems", "idUatPaymentProfile", 1).get("emailpay").getAsString());
        clickInDialog(R.id.okBtn);

        server.stop();
        type(R.id.paypalMail, "mario.payouts@example.com");
        click(R.id.btnSavePaymentSystem);
        assertTrue(dialogText(), dialogText().contains("An error occurred."));
    }

    @Test
    public void adSpaceWithoutVideoOrCountIsRefused() {
        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_adv);
        click(R.id.fab);
        type(R.id.adv_price, "10");
        click(R.id.btnAdvSave);
        assertTrue(dialogText(), dialogText().contains("Please fill in the field \"Video\"."));
        clickInDialog(R.id.okBtn);
        click(R.id.adv_video_list);
        pickInList("Red car race");
        click(R.id.btnAdvSave);
        assertTrue(dialogText(), dialogText().contains("Please fill in the field \"Number of views\"."));
        clickInDialog(R.id.okBtn);
        type(R.id.adv_duration_nofviews, "99999999999");
        click(R.id.btnAdvSave);
        assertTrue(dialogText(), dialogText().contains("Please fill in the field \"Number of views\"."));
        clickInDialog(R.id.okBtn);
        host.top(EditAdvActivity.class);
        assertEquals(4, server.getData().getAsJsonArray("auctions").size());
    }

    @Test
    public void paidProposalNeedsSignInAndAFile() {
        host = AppHost.launch();
        tapAdvIcon("Red car race");
        click(R.id.btnSendProp);
        LoginActivity login = host.top(LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("EXTRA_CLOSE_AFTER_LOGGED", false));
        host.answerPermissions(true);
        type(R.id.logInUserName, ANNA);
        ((CyrovoPasswordEditText) view(R.id.logInUserPwd)).setText(ANNA_PASSWORD);
        click(R.id.logInBtnDoLogin);
        host.top(AdvShowAuctionsActivity.class);
        assertEquals(0, server.getData().getAsJsonArray("proposals").size());

        // Signed in now, but with nothing attached: no file is sent and no proposal goes to payment.
        click(R.id.btnSendProp);
        assertTrue(dialogText(), dialogText().contains("Attach an image or a video"));
        clickInDialog(R.id.okBtn);
        assertNoLoader();
        host.top(AdvShowAuctionsActivity.class);
        assertEquals(0, server.getData().getAsJsonArray("contracts").size());
    }

    @Test
    public void freeProposalRefusedByServerIsShown() {
        signIn(ANNA, ANNA_PASSWORD);
        tapAdvIcon("Chocolate cake");
        assertEquals(ANNA, text(R.id.adv_create_prop_mail));
        type(R.id.adv_create_prop_name, "Anna");
        type(R.id.adv_create_prop_number, "100");
        click(R.id.btnSendProp);
        assertTrue(dialogText(), dialogText().contains("Please fill in the field \"Price\"."));
        clickInDialog(R.id.okBtn);
        host.top(AdvCreateFreeProposalActivity.class);
        assertEquals(0, server.getData().getAsJsonArray("proposals").size());
    }

    /** The device's WebView as Robolectric shadows it, also keeping what postUrl was given. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Package-private so the test can read them; each postUrl call overwrites the last one's
         * values.
         */
        String postedUrl;
        byte[] postedData;

        /**
         * Replaces the shadow's postUrl without calling it, so nothing is loaded and the URL and
         * body only get recorded.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /** Taps the adv icon of the Home row of the video with that title, scrolling the list to it. */
    private void tapAdvIcon(String title) {
        RecyclerView list = view(R.id.recyclerView);
        // Every adapter position is scrolled to and settled first, so its view holder is bound
        // before it is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.settle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.video_list_element_header_video_other_info);
            // Rows without that TextView, such as Home's header, are skipped by the null check;
            // only an exact title match is tapped.
            if (name != null && name.getText().toString().equals(title)) {
                row.findViewById(R.id.img_home_page_video_element_adv).performClick();
                host.settle();
                return;
            }
        }
        // Reached only when no row's title matches.
        throw new AssertionError("no row " + title + " on Home");
    }

    private String text(int id) {
        // The view with that id must be a TextView, or the cast fails.
        return ((TextView) view(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The element of one of the server's lists whose key has that id, or null. */
    private JsonObject find(String list, String key, long id) {
        JsonArray all = server.getData().getAsJsonArray(list);
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get(key).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

}
