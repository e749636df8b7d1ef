/*
 * Shares a video as a link built from a base-path string resource, the URL-encoded channel name
 * and the video id. The overload taking a list element passes the link, description, thumbnail and
 * title to the Facebook ShareDialog. The overload taking a Video and its Channel puts the link
 * into a plain-text send intent and opens the system chooser. Both do nothing for a null video,
 * and both use the constructor's activity for resources and launching.
 */
package com.cyrovo.android.flowcontroller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.cyrovo.android.R;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;
import com.cyrovo.android.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareFlowController {

    private Activity activity;

    public ShareFlowController(Activity activity) {
        this.activity = activity;
    }


    public void shareVideo(final VideoListElement shareContent) {
        if (shareContent != null) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            String shareVideoUrl = "";
            if (!Utility.isNullOrEmpty(shareContent.getVideoUrl())) {
                shareVideoUrl = shareContent.getVideoUrl();

            }

            // URLEncoder produces form encoding, which turns spaces into plus signs. Replacing
            // those with %20 suits a path segment, so a channel named My Channel becomes
            // My%20Channel.
            String channelName = shareContent.getChannelName();
            try {
                channelName = URLEncoder.encode(channelName, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // For a base path P, a channel named My Channel and video id 42, the link is
            // P/My%20Channel/42.
            shareVideoUrl = activity.getString(R.string.url_share_base_path) + "/" + channelName + "/" + shareContent.getVideoId();
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareVideoUrl);
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Cyrovo share");


            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareVideoUrl))
                    .setContentDescription(shareContent.getVideoDescription())
                    .setImageUrl(Uri.parse(shareContent.getStreamUrlThumbnail()))
                    .setContentTitle(shareContent.getVideoTitle())
                    .build();

            ShareDialog shareDialog = new ShareDialog(activity);
            // AUTOMATIC mode lets the Facebook SDK choose how the share dialog is presented.
            shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);
        }
    }

    public void shareVideo(Video shareContent, Channel channel) {
        if (shareContent != null) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            String shareVideoUrl = "";
            if (!Utility.isNullOrEmpty(shareContent.getStreamUrl())) {
                shareVideoUrl = shareContent.getStreamUrl();
            }

            // Here the channel name comes from the separate Channel argument, which is
            // dereferenced without a check and so must be non-null.
            String channelName = channel.getChannelName();
            try {
                channelName = URLEncoder.encode(channelName, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            shareVideoUrl = activity.getString(R.string.url_share_base_path) + "/" + channelName + "/" + shareContent.getVideoId();
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareVideoUrl);
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Video da CYROVO");
            // createChooser makes the system show the app picker each time instead of going
            // straight to a default app.
            activity.startActivity(Intent.createChooser(sharingIntent, "Share using"));
        }
    }
}
