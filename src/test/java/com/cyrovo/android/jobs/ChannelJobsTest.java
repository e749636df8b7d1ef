/*
 * Drives the app through editing the signed-in user's channel and series, then checks what the
 * screens show and what the stub server stores after each save. Each test signs in, opens a screen
 * from Home and works it through inherited helpers such as click, type, pickInList and dialogText.
 * It then reads the server's JSON data to see whether the edit was kept. Private helpers read text
 * fields, tag chips and images once they have loaded, and answer gallery picks with temporary
 * copies of the server's seed pictures. The shared host and server fields are replaced in the
 * middle of some tests (relaunch, restart), so the helpers always work on the current ones.
 */
package com.cyrovo.android.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovo.android.AppJobTest;
import com.cyrovo.android.R;
import com.cyrovo.android.activities.EditYourChannelActivity;
import com.cyrovo.android.activities.EditYourSeriesActivity;
import com.cyrovo.android.activities.GalleryPickActivity;
import com.cyrovo.android.activities.HomePageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** JOBS.md 13-14: edit my channel, edit my series. */
public class ChannelJobsTest extends AppJobTest {

    /**
     * Checks the seeded channel, then changes the category, sub-category, description and two
     * images, saves, and verifies the stored fields and uploaded bytes before and after a
     * relaunch.
     */
    @Test
    public void editMyChannel() throws Exception {
        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_your_channel);
        Activity screen = host.top(EditYourChannelActivity.class);
        assertEquals("MarioTV", text(R.id.cyrovo_channel_title));
        assertEquals("Cars, guitars and everything in between", text(R.id.cyrovo_channel_description));
        assertEquals("Music", text(R.id.cyrovo_channel_category));
        assertEquals("Rock", text(R.id.cyrovo_channel_subcategory));
        // Sizes show which picture arrived from the server; assertSize compares "WxH" strings, so
        // a picture that never loaded fails as "none".
        assertSize(64, 64, image(R.id.channel_image_logo));
        assertSize(320, 90, image(R.id.channel_image_cover));
        assertSize(64, 64, image(R.id.channel_image_owner));

        click(R.id.cyrovo_channel_category);
        pickInList("Travel");
        click(R.id.cyrovo_channel_subcategory);
        // The sub-category list follows the category just picked: Travel offers Europe and Asia
        // under a heading line.
        assertEquals("Choose a sub-category\nEurope\nAsia\n", dialogText());
        pickInList("Asia");
        type(R.id.cyrovo_channel_description, "Cars and trips");

        // The logo gets a copy of banner1.png and the owner image a copy of cover2.png, so both
        // are expected to show 320x50 and 320x90 instead of 64x64.
        File logo = pickImage(R.id.channel_image_logo, "banner1.png");
        File owner = pickImage(R.id.channel_image_owner, "cover2.png");
        // The gallery result must come back to the same activity instance, not a recreated screen
        // that would lose the unsaved edits.
        assertSame(screen, host.top());
        assertSize(320, 50, image(R.id.channel_image_logo));
        assertSize(320, 90, image(R.id.channel_image_owner));

        click(R.id.btnSaveChannelData);
        assertTrue(dialogText(), dialogText().contains("Your channel has been updated."));
        clickInDialog(R.id.okBtn);
        host.top(HomePageActivity.class);

        JsonObject channel = server.getData().getAsJsonArray("channels").get(0).getAsJsonObject();
        assertEquals("Cars and trips", channel.get("ChannelDescription").getAsString());
        // Per these assertions, the picked Travel and Asia are stored as 3 and 32.
        assertEquals(3, channel.get("Idcategoria").getAsInt());
        assertEquals(32, channel.get("Idsottocategoria").getAsInt());
        // The cover was not picked, so it keeps its seed file name.
        assertEquals("cover1.png", channel.get("ChannelImage").getAsString());
        // Fetches the files the server now serves under the stored names and compares them byte
        // for byte with the picked pictures.
        assertArrayEquals(Files.readAllBytes(logo.toPath()), served(channel.get("ChannelLogo").getAsString()));
        assertArrayEquals(Files.readAllBytes(owner.toPath()), served(channel.get("ChannelLogo1").getAsString()));

        // A later start reads the channel again from the server and shows what was saved.
        host.close();
        // The host field is replaced so later helpers act on the new app; no signIn follows, so
        // the new launch must already reach Home signed in.
        host = AppHost.launch();
        click(R.id.ui_element_your_channel);
        assertEquals("Cars and trips", text(R.id.cyrovo_channel_description));
        assertEquals("Travel", text(R.id.cyrovo_channel_category));
        assertEquals("Asia", text(R.id.cyrovo_channel_subcategory));
        assertSize(320, 50, image(R.id.channel_image_logo));
        assertSize(320, 90, image(R.id.channel_image_cover));

        // Another category drops the old one's sub-category: none is stored.
        click(R.id.cyrovo_channel_category);
        // Cooking has no sub-category chosen, so the save below must store 2 with sub-category 0.
        pickInList("Cooking");
        click(R.id.btnSaveChannelData);
        clickInDialog(R.id.okBtn);
        channel = server.getData().getAsJsonArray("channels").get(0).getAsJsonObject();
        assertEquals(2, channel.get("Idcategoria").getAsInt());
        assertEquals(0, channel.get("Idsottocategoria").getAsInt());
    }

    /** A missing description is refused; an image pick given up changes nothing; a failed save shows the error. */
    @Test
    public void channelSaveRefusedOrFailed() {
        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_your_channel);
        // A description of blanks counts as empty.
        type(R.id.cyrovo_channel_description, "  ");
        click(R.id.btnSaveChannelData);
        assertTrue(dialogText(), dialogText().contains("Please fill in the field \"Description\"."));
        clickInDialog(R.id.okBtn);
        // The refused save leaves the server's description untouched.
        assertEquals("Cars, guitars and everything in between", channel().get("ChannelDescription").getAsString());

        Activity screen = host.top();
        click(R.id.channel_image_cover);
        host.top(GalleryPickActivity.class);
        // RESULT_CANCELED with no data stands for a user backing out of the gallery.
        host.answer(Activity.RESULT_CANCELED, null);
        assertSame(screen, host.top());
        assertSize(320, 90, image(R.id.channel_image_cover));

        type(R.id.cyrovo_channel_description, "New words");
        click(R.id.btnSaveChannelData);
        assertTrue(dialogText(), dialogText().contains("Your channel has been updated."));
        JsonObject channel = channel();
        assertEquals("New words", channel.get("ChannelDescription").getAsString());
        // Images that were not picked keep their seed names: logo, cover and owner in that order.
        assertEquals(Arrays.asList("logo1.png", "cover1.png", "owner1.png"), Arrays.asList(channel.get("ChannelLogo").getAsString(),
                channel.get("ChannelImage").getAsString(), channel.get("ChannelLogo1").getAsString()));
        clickInDialog(R.id.okBtn);

        // The OK button left the channel screen, so it is opened again before the server is
        // stopped.
        click(R.id.ui_element_your_channel);
        server.stop();
        click(R.id.btnSaveChannelData);
        assertTrue(dialogText(), dialogText().contains("An error occurred. Please try again."));
        // After the failed save the channel screen stays on top, so the edit can be retried.
        host.top(EditYourChannelActivity.class);
    }

    /**
     * While the channel screen is open the server restarts (forgetting the session) without Mario's channel: saving
     * signs him in again over Home, no channel is stored, and Home's cards lead to screens that are not available.
     */
    @Test
    public void withoutChannelSectionsAreNotAvailable() throws Exception {
        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_your_channel);
        // Builds a changed copy of the seed data in a temporary folder in which Mario's channel
        // belongs to another user.
        Path dir = Files.createTempDirectory("server");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("channels").get(0).getAsJsonObject().addProperty("username", "someone.else@example.com");
        Files.write(dir.resolve("data.json"), data.toString().getBytes(StandardCharsets.UTF_8));
        // Media is linked rather than copied, so the restarted server still serves the seed
        // pictures.
        Files.createSymbolicLink(dir.resolve("media"), Paths.get("stubs/server/media").toAbsolutePath());
        // Keeps the same port so the app's base URL reaches the restarted server.
        int port = server.getPort();
        server.stop();
        server = StubServer.start(port, dir);
        // The restarted server has no session for Mario, so this save leads back to Home.
        click(R.id.btnSaveChannelData);
        host.top(HomePageActivity.class);

        click(R.id.ui_element_your_channel);
        host.top(EditYourChannelActivity.class);
        // The dialog text is the title, message and button, each followed by a newline.
        assertEquals("Not available\nThis section is not available yet.\nOk\n", dialogText());
        clickInDialog(R.id.okBtn);
        host.top(HomePageActivity.class);

        click(R.id.ui_element_yours_series);
        host.top(EditYourSeriesActivity.class);
        assertEquals("Not available\nThis section is not available yet.\nOk\n", dialogText());
        clickInDialog(R.id.okBtn);
        host.top(HomePageActivity.class);
    }

    @Test
    public void editMySeries() {
        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_yours_series);
        host.top(EditYourSeriesActivity.class);
        assertEquals("Mario Live", text(R.id.cyrovo_video_series));
        assertEquals("Weekly live clips", text(R.id.cyrovo_series_description));
        assertEquals("Music", text(R.id.cyrovo_series_category));
        assertEquals(Arrays.asList("live", "cars"), chips());

        click(R.id.cyrovo_video_series);
        assertEquals("Choose a series\nMario Live\nMario Tutorials\n", dialogText());
        pickInList("Mario Tutorials");
        // Choosing a series loads its title, description and tags; the tag string also appears as
        // one chip per word.
        assertEquals("Mario Tutorials", text(R.id.cyrovo_series_title));
        assertEquals("Learn to play guitar", text(R.id.cyrovo_series_description));
        assertEquals("guitar lesson", text(R.id.cyrovo_series_tag));
        assertEquals(Arrays.asList("guitar", "lesson"), chips());

        click(R.id.cyrovo_series_category);
        pickInList("Travel");
        type(R.id.cyrovo_series_title, "Guitar on the road");
        // Appending one character at a time lets the tag field react to each space around the
        // word, so "chords" becomes a third chip.
        for (char c : " chords ".toCharArray()) {
            ((EditText) view(R.id.cyrovo_series_tag)).getText().append(c);
        }
        assertEquals(Arrays.asList("guitar", "lesson", "chords"), chips());
        click(R.id.btnSaveSeriesData);
        assertTrue(dialogText(), dialogText().contains("Your series has been updated."));

        // Index 1 is the series that was edited; index 0 is checked below to confirm the other
        // series was not overwritten.
        JsonObject series = server.getData().getAsJsonArray("series").get(1).getAsJsonObject();
        assertEquals("Guitar on the road", series.get("StreamName").getAsString());
        // Tags are stored as one space-separated string.
        assertEquals("guitar lesson chords", series.get("StreamTag").getAsString());
        assertEquals(3, series.get("Idcat1").getAsInt());
        assertEquals("Mario Live", server.getData().getAsJsonArray("series").get(0).getAsJsonObject().get("StreamName").getAsString());
    }

    @Test
    public void seriesWithoutTitleOrCategoryIsRefused() throws Exception {
        // Mario Live's category is not among the server's categories.
        restartServerWith("\"Idcat1\": 1,", "\"Idcat1\": 9,");
        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_yours_series);
        // An empty title is refused first; the category is checked only once a title is present.
        type(R.id.cyrovo_series_title, "");
        click(R.id.btnSaveSeriesData);
        assertTrue(dialogText(), dialogText().contains("Please fill in the field \"Title\"."));
        clickInDialog(R.id.okBtn);
        type(R.id.cyrovo_series_title, "Mario Live again");
        click(R.id.btnSaveSeriesData);
        assertTrue(dialogText(), dialogText().contains("Please fill in the field \"Category\"."));
        // Neither refused save reached the server.
        assertEquals("Mario Live", server.getData().getAsJsonArray("series").get(0).getAsJsonObject().get("StreamName").getAsString());
    }

    private JsonObject channel() {
        // Reads the first channel from the server's current data on each call, so it reflects the
        // latest save.
        return server.getData().getAsJsonArray("channels").get(0).getAsJsonObject();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The words of the tag field shown as chips. */
    private List<String> chips() {
        Spanned tags = ((EditText) view(R.id.cyrovo_series_tag)).getText();
        List<String> words = new ArrayList<>();
        // Every ImageSpan marks one chip; a word is listed once even if several spans cover it.
        for (ImageSpan chip : tags.getSpans(0, tags.length(), ImageSpan.class)) {
            String word = tags.subSequence(tags.getSpanStart(chip), tags.getSpanEnd(chip)).toString();
            if (!words.contains(word)) {
                words.add(word);
            }
        }
        return words;
    }

    /** Taps an image of the channel screen and picks a copy of a picture of the server's seed in the gallery. */
    private File pickImage(int id, String seedPicture) throws Exception {
        // A temporary copy is handed to the gallery, so the test can compare the upload with these
        // exact bytes; it is deleted when the JVM exits.
        File file = File.createTempFile("pick", ".png");
        file.deleteOnExit();
        Files.copy(Paths.get("stubs/server/media", seedPicture), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        click(id);
        host.top(GalleryPickActivity.class);
        // The last external intent must be ACTION_PICK, showing that the gallery was opened with a
        // pick request.
        assertEquals(Intent.ACTION_PICK, host.externalIntents().get(host.externalIntents().size() - 1).intent.getAction());
        // Answers the pick with a media store entry for the temporary file, as a real gallery
        // would.
        host.answer(Activity.RESULT_OK, new Intent().setData(AppHost.mediaStoreEntry(file)));
        return file;
    }

    /** The bytes the server serves for one of the channel's images. */
    private byte[] served(String file) {
        // For example, cover1.png gives the base URL followed by media/channel/1/cover1.png.
        return fetch(server.getBaseUrl() + String.format("media/channel/%s/", 1) + file);
    }

    /** The picture an image view shows, once the server has served it. */
    private Bitmap image(int id) {
        // Polls up to 50 times, idling 100 ms each time, until the view holds a bitmap, since
        // images arrive from the server asynchronously.
        for (int i = 0; i < 50 && !(((ImageView) view(id)).getDrawable() instanceof BitmapDrawable); i++) {
            host.idleFor(100);
        }
        Drawable d = ((ImageView) view(id)).getDrawable();
        // Returns null when no bitmap appeared within the polling limit.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private static void assertSize(int width, int height, Bitmap b) {
        // Expected "320x90" against the actual size, or "none" when there is no bitmap, so a
        // failure message shows both.
        assertEquals(width + "x" + height, b == null ? "none" : b.getWidth() + "x" + b.getHeight());
    }

}
