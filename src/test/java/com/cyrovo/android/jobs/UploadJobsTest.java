package com.cyrovo.android.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyrovo.android.AppJobTest;
import com.cyrovo.android.R;
import com.cyrovo.android.activities.EditAdvActivity;
import com.cyrovo.android.activities.EditVideoDataActivity;
import com.cyrovo.android.activities.HomePageActivity;
import com.cyrovo.android.activities.LoginActivity;
import com.cyrovo.android.activities.SelectVideoActivity;
import com.cyrovo.android.activities.VideoEditorActivity;
import com.cyrovo.android.activities.YourVideoListActivity;
import com.cyrovo.android.views.CameraPreview;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.AppHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JOBS.md 12: upload a new video from Home's upload card: pick or record, cut, describe, send. */
public class UploadJobsTest extends AppJobTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The whole job: a video picked from the gallery, cut to a chosen range, described and saved goes to the
     * server with the cut file's bytes (served back over HTTP), and Close shows it in My videos.
     */
    @Test
    public void pickedVideoIsCutUploadedAndShownInMyVideos() throws Exception {
        signIn(MARIO, MARIO_PASSWORD);
        pick(video("harbour.mp4"));
        play(R.id.video_editor_player);
        drag(view(R.id.video_editor_start), 0.25f);
        drag(view(R.id.video_editor_end), 0.75f);
        click(R.id.video_editor_save);
        waitFor(EditVideoDataActivity.class);
        File cut = new File(host.top().getIntent().getStringExtra(EditVideoDataActivity.EXTRA_VIDEO_PATH));

        // The preview plays the cut file: a tap starts it.
        assertEquals(Uri.fromFile(cut).toString(), player(R.id.video_loader).getVideoURIString());
        play(R.id.video_loader);
        tap(view(R.id.video_loader));
        assertEquals(ShadowVideoView.START, player(R.id.video_loader).getCurrentVideoState());
        assertEquals(View.GONE, view(R.id.icon_video_play).getVisibility());

        type(R.id.cyrovo_video_title, "Harbour at dawn");
        type(R.id.cyrovo_video_description, "Boats leaving the port");
        click(R.id.cyrovo_video_series);
        pickInList("Mario Tutorials");
        assertEquals("Mario Tutorials", ((TextView) view(R.id.cyrovo_video_series)).getText().toString());
        type(R.id.cyrovo_video_tags, "boats sea");
        click(R.id.cyrovo_channel_onair);
        click(R.id.cyrovo_channel_over18);
        click(R.id.btnSaveSeriesData);
        waitForDialog(R.string.dialog_video_upload_success);

        JsonObject v = newestVideo();
        assertEquals("Harbour at dawn", v.get("SourceName").getAsString());
        assertEquals("Boats leaving the port", v.get("SourceDescription").getAsString());
        assertEquals(2, v.get("IdStream").getAsLong());
        assertEquals("boats sea", v.get("SourceTag").getAsString());
        assertTrue(v.get("pubblicato").getAsBoolean());
        assertTrue(v.get("over18").getAsBoolean());
        assertEquals(1, v.get("idchannel").getAsLong());
        assertEquals("video/mp4", v.get("fileformat").getAsString());
        assertEquals(cut.length(), v.get("filelenght").getAsLong());
        byte[] served = fetch("http://localhost:" + server.getPort() + "/media/" + v.get("StreamUrlB").getAsString());
        assertArrayEquals(Files.readAllBytes(cut.toPath()), served);

        clickInDialog(R.id.cancelBtn);
        host.top(YourVideoListActivity.class);
        assertEquals(Arrays.asList(HomePageActivity.class, YourVideoListActivity.class), screens());
        assertEquals("Harbour at dawn", ((TextView) view(R.id.video_list_element_body_video_title)).getText().toString());
    }

    /**
     * SelectVideoActivity: the upload card asks a signed-out user to sign in first; the camera preview runs on
     * its surface; the gallery asks for the storage permission before it opens; only .mp4/.mov files go on.
     */
    @Test
    public void selectVideoShowsTheCameraAndTakesOnlyMp4OrMovFromTheGallery() throws Exception {
        host = AppHost.launch();
        click(R.id.ui_element_home_page_video);
        host.top(LoginActivity.class);
        assertEquals(1, host.activities().size());

        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_home_page_video);
        host.top(SelectVideoActivity.class);
        CameraPreview preview = (CameraPreview) ((ViewGroup) view(R.id.camera_preview)).getChildAt(0);
        // The device creates the preview's surface (Robolectric's camera stands in for the real one).
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : surface.getCallbacks()) {
            c.surfaceCreated(surface);
        }
        Camera camera = ReflectionHelpers.getField(preview, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        click(R.id.ui_element_galleryButton);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(host.top()).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(host.externalIntents().isEmpty());
        host.answerPermissions(true);
        Intent chooser = host.externalIntents().get(0).intent;
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("video/*", content.getType());

        File avi = video("party.avi");
        host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(avi)));
        host.top(SelectVideoActivity.class);
        assertTrue(dialogText(), dialogText().contains(host.top().getString(R.string.video_format_not_valid)));
        clickInDialog(R.id.okBtn);

        File mov = video("party.mov");
        pick(mov);
        host.top(VideoEditorActivity.class);
        assertEquals(mov.getPath(), host.top().getIntent().getStringExtra(VideoEditorActivity.EXTRA_VIDEO_PATH));
        assertTrue(host.top().getIntent().getBooleanExtra(VideoEditorActivity.EXTRA_DO_TRIM, false));
        assertFalse(host.top().getIntent().getBooleanExtra(VideoEditorActivity.EXTRA_IS_FOR_ADV, true));
    }

    /**
     * SelectVideoActivity's record button and the rest of the job from the camera: once the storage permissions
     * are granted it asks the camera for a video in the app's folder; the recording goes to the editor, whose
     * Save with the whole video passes that very file on; its upload's "Create an ad" opens EditAdvActivity
     * for it through Home.
     */
    @Test
    public void recordedVideoGoesOnUntouchedAndCreateAnAdOpensTheAdEditor() throws Exception {
        signIn(MARIO, MARIO_PASSWORD);
        click(R.id.ui_element_home_page_video);
        click(R.id.ui_element_cameraButton);
        host.answerPermissions(true);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(host.top()).getLastRequestedPermission().requestedPermissions[0]);
        host.answerPermissions(true);
        Intent capture = host.externalIntents().get(0).intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File recorded = new File(output.getPath());
        assertEquals(appFolder(), recorded.getParentFile());

        record(recorded);
        host.answer(Activity.RESULT_OK, new Intent().setData(output));
        host.top(VideoEditorActivity.class);
        assertFalse(host.top().getIntent().getBooleanExtra(VideoEditorActivity.EXTRA_DO_TRIM, true));
        play(R.id.video_editor_player);
        click(R.id.video_editor_save);
        waitFor(EditVideoDataActivity.class);
        assertEquals(recorded.getPath(), host.top().getIntent().getStringExtra(EditVideoDataActivity.EXTRA_VIDEO_PATH));
        assertEquals(Arrays.asList(recorded.getName()), Arrays.asList(appFolder().list()));

        type(R.id.cyrovo_video_title, "Street at night");
        click(R.id.btnSaveSeriesData);
        waitForDialog(R.string.dialog_video_upload_success);
        JsonObject v = newestVideo();
        assertEquals("Street at night", v.get("SourceName").getAsString());
        assertEquals(recorded.length(), v.get("filelenght").getAsLong());
        assertEquals(durationMs(recorded) / 1000, v.get("duratasec").getAsLong());

        clickInDialog(R.id.okBtn);
        host.top(EditAdvActivity.class);
        assertEquals(Arrays.asList(HomePageActivity.class, EditAdvActivity.class), screens());
        assertEquals(v.get("IdStreamSource").getAsLong(), host.top().getIntent().getLongExtra(EditAdvActivity.ADV_SELECTED_VIDEO_ID, 0));
    }

    /**
     * VideoEditorActivity: ffmpeg cuts exactly the chosen range (start and length) into the app's folder, and a
     * second cut of the same file gets name(1).ext instead of overwriting the first; the form's Cancel closes.
     */
    @Test
    public void editorCutsTheChosenRangeIntoTheAppFolderWithoutOverwriting() throws Exception {
        File clip = video("clip.mp4");
        signIn(MARIO, MARIO_PASSWORD);
        pick(clip);
        play(R.id.video_editor_player);
        assertTrue(view(R.id.video_editor_save).isEnabled());
        drag(view(R.id.video_editor_start), 0.25f);
        drag(view(R.id.video_editor_end), 0.75f);
        int start = ((SeekBar) view(R.id.video_editor_start)).getProgress();
        int end = ((SeekBar) view(R.id.video_editor_end)).getProgress();
        assertEquals(host.top().getString(R.string.video_editor_information, time(start), time(end), time(end - start)),
                ((TextView) view(R.id.video_editor_information)).getText().toString());
        click(R.id.video_editor_save);
        waitFor(EditVideoDataActivity.class);
        File first = new File(appFolder(), "clip.mp4");
        assertEquals(first.getPath(), host.top().getIntent().getStringExtra(EditVideoDataActivity.EXTRA_VIDEO_PATH));
        assertCut(clip, first, start, end);
        byte[] firstBytes = Files.readAllBytes(first.toPath());

        click(R.id.btnCancel);
        host.top(SelectVideoActivity.class);
        pick(clip);
        play(R.id.video_editor_player);
        drag(view(R.id.video_editor_end), 0.4f);
        end = ((SeekBar) view(R.id.video_editor_end)).getProgress();
        click(R.id.video_editor_save);
        waitFor(EditVideoDataActivity.class);
        File second = new File(appFolder(), "clip(1).mp4");
        assertEquals(second.getPath(), host.top().getIntent().getStringExtra(EditVideoDataActivity.EXTRA_VIDEO_PATH));
        assertCut(clip, second, 0, end);
        assertArrayEquals(firstBytes, Files.readAllBytes(first.toPath()));
    }

    /** VideoEditorActivity: a file that does not play shows the error and closes; Cancel closes without a cut. */
    @Test
    public void editorClosesOnAnUnplayableFileAndOnCancel() throws Exception {
        File broken = tmp.newFile("broken.mp4");
        Files.write(broken.toPath(), "not a video".getBytes(StandardCharsets.UTF_8));
        signIn(MARIO, MARIO_PASSWORD);
        pick(broken);
        play(R.id.video_editor_player);
        assertFalse(view(R.id.video_editor_save).isEnabled());
        assertTrue(dialogText(), dialogText().contains(host.top().getString(R.string.video_format_not_valid)));
        clickInDialog(R.id.okBtn);
        host.top(SelectVideoActivity.class);

        pick(video("clip.mp4"));
        play(R.id.video_editor_player);
        click(R.id.video_editor_cancel);
        host.top(SelectVideoActivity.class);
        assertFalse(new File(appFolder(), "clip.mp4").exists());
    }

    // ---- the user's steps ----

    /** From Home or the picker: the gallery button (granting the storage permission if asked) and the file picked. */
    private void pick(File file) {
        if (!(host.top() instanceof SelectVideoActivity)) {
            click(R.id.ui_element_home_page_video);
        }
        click(R.id.ui_element_galleryButton);
        if (host.externalIntents().isEmpty()) {
            host.answerPermissions(true);
        }
        host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Lets the app work until the screen is on top (ffmpeg runs outside the requests the host waits for). */
    private void waitFor(Class<? extends Activity> screen) {
        for (int i = 0; i < 40 && !screen.isInstance(host.top()); i++) {
            host.settle();
        }
        host.top(screen);
    }

    private void waitForDialog(int text) {
        String expected = host.top().getString(text);
        for (int i = 0; i < 40 && (dialogText() == null || !dialogText().contains(expected)); i++) {
            host.settle();
        }
        assertTrue(String.valueOf(dialogText()), dialogText() != null && dialogText().contains(expected));
    }

    private List<Class<?>> screens() {
        List<Class<?>> list = new ArrayList<>();
        for (Activity a : host.activities()) {
            list.add(a.getClass());
        }
        return list;
    }

    // ---- the device: the camera, the player and the metadata retriever (Robolectric's know only what they are told) ----

    /** The app's folder on external storage. */
    private static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Cyrovo");
    }

    /** The camera app records into the file it was given. */
    private static void record(File out) throws Exception {
        make(out, "testsrc2");
    }

    private ShadowVideoView player(int videoViewId) {
        return shadowOf((VideoView) view(videoViewId));
    }

    /**
     * The view's player has loaded what it was given: a real video gets its real length and size (also for the
     * metadata retriever, as Android reads them), anything else an error.
     */
    private void play(int videoViewId) throws Exception {
        ShadowVideoView player = player(videoViewId);
        String uri = player.getVideoURIString();
        File file = new File(Uri.parse(uri).getPath());
        MediaPlayer media = new MediaPlayer();
        long ms = durationMs(file);
        if (ms < 0) {
            player.getOnErrorListener().onError(media, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            host.settle();
            return;
        }
        for (String source : new String[]{uri, file.getPath(), Uri.fromFile(file).toString()}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo((int) ms, 0));
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(source), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(source), MediaMetadataRetriever.METADATA_KEY_MIMETYPE,
                    file.getName().endsWith(".mov") ? "video/quicktime" : "video/mp4");
        }
        String[] size = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
                "-of", "csv=p=0", file.getPath()).split(",");
        media.setDataSource(uri);
        media.prepare();
        ReflectionHelpers.setField(shadowOf(media), "videoWidth", Integer.parseInt(size[0].trim()));
        ReflectionHelpers.setField(shadowOf(media), "videoHeight", Integer.parseInt(size[1].trim()));
        player.setDuration(media.getDuration());
        player.getOnPreparedListener().onPrepared(media);
        host.settle();
    }

    // ---- test data: short real videos made by the machine's ffmpeg (each frame a key frame, so cuts are exact) ----

    private File video(String name) throws Exception {
        File dir = new File(tmp.getRoot(), "gallery");
        dir.mkdirs();
        File out = new File(dir, name);
        make(out, "testsrc");
        return out;
    }

    private static void make(File out, String source) throws Exception {
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", source + "=duration=2:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=2", "-shortest", "-pix_fmt", "yuv420p", "-g", "1", out.getPath());
    }

    /** The cut holds the source's frames from start on, for end - start ms (one 10 fps frame either way). */
    private static void assertCut(File source, File cut, int start, int end) throws Exception {
        assertTrue(cut.getPath(), Math.abs(durationMs(cut) - (end - start)) <= 100);
        assertEquals(frame(source, start / 100), frame(cut, 0));
    }

    private static String frame(File f, int n) throws Exception {
        return run("ffmpeg", "-v", "error", "-i", f.getPath(), "-an", "-vf", "select=eq(n\\," + n + ")", "-frames:v", "1", "-f", "md5", "-");
    }

    /** The length of a media file in ms as ffprobe reads it, or -1 when it is none. */
    private static long durationMs(File f) {
        try {
            return Math.round(1000 * Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", f.getPath())));
        } catch (Exception e) {
            return -1;
        }
    }

    private static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (p.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + ": " + out);
        }
        return out;
    }

    /** Formats ms as the editor's information line does (m:ss.mmm). */
    private static String time(int ms) {
        return String.format("%d:%02d.%03d", ms / 60000, (ms / 1000) % 60, ms % 1000);
    }

    // ---- what the server holds ----

    private JsonObject newestVideo() {
        JsonArray videos = server.getData().getAsJsonArray("videos");
        return videos.get(videos.size() - 1).getAsJsonObject();
    }

}
