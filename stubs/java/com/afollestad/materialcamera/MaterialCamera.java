/*
 * Stand-in for MaterialCamera (com.afollestad:material-camera): a camera is a device, so recording is
 * left to the system's video capture (MediaStore.ACTION_VIDEO_CAPTURE), whose answer reaches the
 * fragment's onActivityResult under the request code given to start. Of the builder's settings only
 * saveDir is used (the file is recorded there); the others are accepted and change nothing.
 */
package com.afollestad.materialcamera;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MaterialCamera {

    /**
     * Key under which a failed recording's Exception is read from the result Intent (the system's
     * video capture puts none there).
     */
    public static final String ERROR_EXTRA = "mcam_error";

    private final Fragment fragment;
    private File saveDir;

    public MaterialCamera(Fragment fragment) {
        this.fragment = fragment;
    }

    public MaterialCamera saveDir(File saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    /**
     * Asks the system to record a video, into a new timestamped .mp4 file in saveDir when one is set.
     */
    public void start(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (saveDir != null) {
            String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
            Uri output = Uri.fromFile(new File(saveDir, name));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // Handed over as ClipData too (with the grants), as the capture app expects. Without it, a
            // target SDK below 30 makes Android turn the file into a MediaStore entry first, which
            // needs a media provider (there is none under Robolectric).
            intent.setClipData(ClipData.newRawUri("", output));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public MaterialCamera allowRetry(boolean allowRetry) {
        return this;
    }

    public MaterialCamera autoSubmit(boolean autoSubmit) {
        return this;
    }

    public MaterialCamera primaryColorAttr(int colorAttr) {
        return this;
    }

    public MaterialCamera primaryColorRes(int colorRes) {
        return this;
    }

    public MaterialCamera showPortraitWarning(boolean showWarning) {
        return this;
    }

    public MaterialCamera defaultToFrontFacing(boolean frontFacing) {
        return this;
    }

    public MaterialCamera retryExits(boolean exits) {
        return this;
    }

    public MaterialCamera restartTimerOnRetry(boolean restart) {
        return this;
    }

    public MaterialCamera continueTimerInPlayback(boolean continueTimer) {
        return this;
    }

    public MaterialCamera videoEncodingBitRate(int rate) {
        return this;
    }

    public MaterialCamera audioEncodingBitRate(int rate) {
        return this;
    }

    public MaterialCamera videoFrameRate(int rate) {
        return this;
    }

    public MaterialCamera qualityProfile(int profile) {
        return this;
    }

    public MaterialCamera videoPreferredHeight(int height) {
        return this;
    }

    public MaterialCamera videoPreferredAspect(float ratio) {
        return this;
    }

    public MaterialCamera iconRecord(int iconRes) {
        return this;
    }

    public MaterialCamera iconStop(int iconRes) {
        return this;
    }

    public MaterialCamera iconFrontCamera(int iconRes) {
        return this;
    }

    public MaterialCamera iconRearCamera(int iconRes) {
        return this;
    }

    public MaterialCamera iconPlay(int iconRes) {
        return this;
    }

    public MaterialCamera iconPause(int iconRes) {
        return this;
    }

    public MaterialCamera iconRestart(int iconRes) {
        return this;
    }

    public MaterialCamera labelRetry(int stringRes) {
        return this;
    }

    public MaterialCamera labelConfirm(int stringRes) {
        return this;
    }

    public MaterialCamera audioDisabled(boolean disabled) {
        return this;
    }
}
