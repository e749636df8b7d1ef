/*
 * Stand-in for the Facebook SDK's ShareDialog: there is no Facebook to share to, so the link is
 * handed to Android's share chooser (ACTION_SEND, text/plain), whatever the mode.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    public enum Mode {
        AUTOMATIC
    }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content, Mode mode) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        if (content.getContentUrl() != null) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, content.getContentUrl().toString());
        }
        if (content.getContentTitle() != null) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
        }
        activity.startActivity(Intent.createChooser(sendIntent, null));
    }
}
