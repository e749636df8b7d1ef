/*
 * Binds a Video and its Channel into the header row of the user's own video list, showing title,
 * optional description, channel and visit info and an image. Edit, delete and ad-edit taps all go
 * to a single VideoClickListener, and share taps go to a ShareVideoNotifier. Each handler reads
 * the data field at tap time and does nothing while its target is null. The image loader's cache
 * belongs to this holder alone.
 */
package com.cyrovo.android.viewholders;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyrovo.android.R;
import com.cyrovo.android.application.CyrovoApplication;
import com.cyrovo.android.network.workflows.interfaces.AdvVideoNotifier;
import com.cyrovo.android.network.workflows.interfaces.ShareVideoNotifier;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.utils.Utility;

public class YourVideoHeaderItemHolder extends AbstractVideoListHolder {

    public static final int IDENTIFIER = 0;
    private ShareVideoNotifier shareVideoNotifier;
    /**
     * Last bound video, read by all four tap handlers.
     */
    private Video data;
    private TextView video_list_element_header_video_title;
    private TextView video_list_element_header_video_decription;
    private TextView video_list_element_header_video_other_info;
    private NetworkImageView video_list_element_header_channel_logo;
    private ImageView edit;
    private ImageView video_element_share;
    private ImageView video_element_delete;
    private ImageView video_element_adv;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    /**
     * Receives edit, delete and ad-edit taps; null drops them all.
     */
    private VideoClickListener videoClickListener;

    public interface VideoClickListener {
        void onEditSelected(Video video);
        void onVideoDelete(Video video);
        void onVideoAdvEdit(Video video);
    }

    public YourVideoHeaderItemHolder(View v) {
        super(v);
        // Each holder gets its own LruCache of at most 10 bitmaps, counted by entry, on the app's
        // Volley queue.
        mRequestQueue = CyrovoApplication.getInstance().getRequestQueue();
        mImageLoader = new ImageLoader(mRequestQueue,
                new ImageLoader.ImageCache() {
                    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(10);
                    public void putBitmap(String url, Bitmap bitmap) {
                        mCache.put(url, bitmap);
                    }
                    public Bitmap getBitmap(String url) {
                        return mCache.get(url);
                    }
                });
        this.video_list_element_header_video_title      = (TextView) v.findViewById(R.id.video_list_element_header_video_title);
        this.video_list_element_header_video_decription = (TextView) v.findViewById(R.id.video_list_element_header_video_decription);
        this.video_list_element_header_video_other_info = (TextView) v.findViewById(R.id.video_list_element_header_video_other_info);
        this.video_list_element_header_channel_logo     = (NetworkImageView) v.findViewById(R.id.video_list_element_header_channel_logo);
        this.edit = (ImageView) v.findViewById(R.id.edit);
        this.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YourVideoHeaderItemHolder.this.videoClickListener != null)
                    YourVideoHeaderItemHolder.this.videoClickListener.onEditSelected(YourVideoHeaderItemHolder.this.data);
            }
        });
        this.video_element_share = (ImageView) v.findViewById(R.id.video_element_share);
        this.video_element_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YourVideoHeaderItemHolder.this.shareVideoNotifier != null)
                    YourVideoHeaderItemHolder.this.shareVideoNotifier.shareVideo(YourVideoHeaderItemHolder.this.data);
            }
        });
        this.video_element_delete = (ImageView) v.findViewById(R.id.video_element_delete);
        this.video_element_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YourVideoHeaderItemHolder.this.videoClickListener != null)
                    YourVideoHeaderItemHolder.this.videoClickListener.onVideoDelete(YourVideoHeaderItemHolder.this.data);
            }
        });
        this.video_element_adv = (ImageView) v.findViewById(R.id.video_element_adv);
        this.video_element_adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YourVideoHeaderItemHolder.this.videoClickListener != null)
                    YourVideoHeaderItemHolder.this.videoClickListener.onVideoAdvEdit(YourVideoHeaderItemHolder.this.data);
            }
        });
        // Visibility is fixed from a resource here and is never changed in bindData.
        this.video_element_adv.setVisibility(v.getContext().getResources().getBoolean(R.bool.adv_available)? View.VISIBLE : View.GONE);
    }

    /**
     * Refills every view from the video and channel, both of which must be non-null because their
     * getters are called directly.
     */
    public void bindData(final Video _data, Channel channel) {
        this.data = _data;
        // Edit is made visible for every bound video. No owner check is done here, unlike in
        // VideoListIHeaderItemHolder.
        edit.setVisibility(View.VISIBLE);
        this.video_list_element_header_video_title.setText(this.data.getVideoTitle());
        // Reset to VISIBLE first for recycled views. An empty description hides the view and
        // leaves any earlier text unset.
        this.video_list_element_header_video_decription.setVisibility(View.VISIBLE);
        if (Utility.isNullOrEmpty(this.data.getVideoDescription()))
            this.video_list_element_header_video_decription.setVisibility(View.GONE);
        else
            this.video_list_element_header_video_decription.setText(this.data.getVideoDescription());

        // The channel name starts the text without an empty check, so a null name shows as "null".
        // For name "Mine" with count 4 the result is "Mine", a newline, "4 " and the visit label;
        // with a null count it is just "Mine".
        this.video_list_element_header_video_other_info.setText(
                channel.getChannelName() +
                (this.data.getVisitCount() == null ? "" : ("\n")) +
                (this.data.getVisitCount() == null ? "" : (this.data.getVisitCount().toString()+" "+CyrovoApplication.getInstance().getString(R.string.ui_text_video_player_label_visit))));

        Log.d("", "loading image for video[" + this.data.getVideoTitle() + "][" + this.data.getStreamUrlThumbnail() + "]");
        // This header's logo view is loaded from the video's stream thumbnail URL, through the
        // holder's cache.
        this.video_list_element_header_channel_logo.setImageUrl(this.data.getStreamUrlThumbnail(), mImageLoader);
    }

    @Override
    public void setVideoShareNotifier(ShareVideoNotifier shareVideoNotifier) {
        this.shareVideoNotifier = shareVideoNotifier;
    }

    @Override
    public void setVideoAdvNotifier(AdvVideoNotifier advVideoNotifier) {

    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }
}
