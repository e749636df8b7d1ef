/*
 * Binds one VideoListElement into a list row that shows its title, channel and visit info, visit
 * count and a network thumbnail, and forwards row, share and ad taps to objects set from outside.
 * The constructor looks up each child view once and attaches click handlers that read the data
 * field at tap time, so a tap reports whatever element was bound last, or null before the first
 * bindData. The listener and the two notifiers are plain fields that may be set in any order, and
 * a tap is dropped while its target is null. Thumbnails load through a Volley ImageLoader backed
 * by a cache private to this holder.
 */
package com.cyrovo.android.viewholders;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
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
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;
import com.cyrovo.android.utils.Log;
import com.cyrovo.android.utils.Utility;

public class VideoListBodyItemHolder extends AbstractVideoListHolder {

    /**
     * Header holders use 0 and body holders 1, in both the video-list and the your-video holder
     * classes.
     */
    public static final int IDENTIFIER = 1;
    private ShareVideoNotifier shareVideoNotifier;
    private AdvVideoNotifier advVideoNotifier;
    /**
     * Element from the most recent bindData. Each rebind replaces it, so a recycled row's taps
     * refer to its current item.
     */
    private VideoListElement data;
    private View video_list_element_container;
    private TextView video_list_element_body_video_length;
    private TextView video_list_element_body_video_title;
    private TextView video_list_element_body_video_info;
    private NetworkImageView video_list_element_body_video_thumb;
    private ImageView video_element_share;
    private ImageView video_element_adv;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private VideoClickListener videoClickListener;

    public interface VideoClickListener {
        void onVideoSelected(VideoListElement videoListElement);
    }

    /**
     * Each holder builds its own image cache, on the app's Volley request queue, so no cached
     * image is shared with other holders.
     */
    public VideoListBodyItemHolder(View v) {
        super(v);
        mRequestQueue = CyrovoApplication.getInstance().getRequestQueue();
        mImageLoader = new ImageLoader(mRequestQueue,
                new ImageLoader.ImageCache() {
                    // Ten is an entry count, because LruCache sizes each entry as 1 unless sizeOf
                    // is overridden. The eleventh distinct URL evicts the least recently used
                    // bitmap.
                    private final LruCache<String, Bitmap> mCache = new LruCache<>(10);
                    public void putBitmap(String url, Bitmap bitmap) {
                        mCache.put(url, bitmap);
                    }
                    public Bitmap getBitmap(String url) {
                        return mCache.get(url);
                    }
                });
        video_list_element_container = v.findViewById(R.id.video_list_element_container);
        video_list_element_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoListBodyItemHolder.this.videoClickListener != null)
                    VideoListBodyItemHolder.this.videoClickListener.onVideoSelected(VideoListBodyItemHolder.this.data);
            }
        });
        video_list_element_body_video_length = (TextView) v.findViewById(R.id.video_list_element_body_video_length);
        video_list_element_body_video_title  = (TextView) v.findViewById(R.id.video_list_element_body_video_title);
        video_list_element_body_video_info   = (TextView) v.findViewById(R.id.video_list_element_body_video_info);
        video_list_element_body_video_thumb  = (NetworkImageView) v.findViewById(R.id.video_list_element_body_video_thumb);
        video_element_share = (ImageView) v.findViewById(R.id.video_element_share);
        video_element_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoListBodyItemHolder.this.shareVideoNotifier != null)
                    VideoListBodyItemHolder.this.shareVideoNotifier.shareVideo(VideoListBodyItemHolder.this.data);
            }
        });
        video_element_adv = (ImageView) v.findViewById(R.id.video_element_adv);
        video_element_adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoListBodyItemHolder.this.advVideoNotifier != null)
                    VideoListBodyItemHolder.this.advVideoNotifier.requestForAdv(VideoListBodyItemHolder.this.data);
            }
        });
        // Visibility comes from a boolean resource and is fixed here. bindData never touches it,
        // so the ad button looks the same for every bound element.
        video_element_adv.setVisibility(v.getContext().getResources().getBoolean(R.bool.adv_available) ? View.VISIBLE : View.GONE);
    }

    /**
     * Refills every view from the element, so a recycled holder shows nothing of its previous
     * item. The element must be non-null, since its getters are called directly.
     */
    public void bindData(final VideoListElement data) {
        this.data = data;
        this.video_list_element_body_video_title.setText(this.data.getVideoTitle());
        // Joins the channel name with a newline and the count plus the visit label, adding those
        // last two only when the count is non-null. For channel "News" and count 42 this gives
        // "News", a newline, then "42 " and the label. An empty name with count 5 starts with the
        // newline, and an empty name with a null count gives "".
        this.video_list_element_body_video_info.setText(
                (Utility.isNullOrEmpty(this.data.getChannelName()) ? "" : this.data.getChannelName()) +
                (this.data.getVisitCount() == null ? "" : ("\n")) +
                (this.data.getVisitCount() == null ? "" : (this.data.getVisitCount().toString()+" "+CyrovoApplication.getInstance().getString(R.string.ui_text_video_player_label_visit))));


        // Reset to VISIBLE first because a recycled view may have been hidden by an earlier
        // element with no count. Without this, later counts on that view would stay hidden.
        this.video_list_element_body_video_length.setVisibility(View.VISIBLE);
        if (this.data.getVisitCount() != null)
            this.video_list_element_body_video_length.setText(this.data.getVisitCount().toString()+" "+
                      CyrovoApplication.getInstance().getString(R.string.ui_text_video_player_label_visit));
        else
            this.video_list_element_body_video_length.setVisibility(View.GONE);

        Log.d("", "loading image for video[" + this.data.getVideoTitle() + "][" + this.data.getStreamUrlThumbnail() + "][" + this.data.getChannelUrlLogo() + "]");
        // The loader asks this holder's ten-entry cache for the thumbnail URL before it goes to
        // the network.
        this.video_list_element_body_video_thumb.setImageUrl(this.data.getStreamUrlThumbnail(), mImageLoader);
    }

    @Override
    public void setVideoShareNotifier(ShareVideoNotifier shareVideoNotifier) {
        this.shareVideoNotifier = shareVideoNotifier;
    }

    @Override
    public void setVideoAdvNotifier(AdvVideoNotifier advVideoNotifier) {
        this.advVideoNotifier = advVideoNotifier;
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }
}
