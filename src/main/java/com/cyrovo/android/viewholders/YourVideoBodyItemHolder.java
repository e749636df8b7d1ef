/*
 * Binds a Video and a separately passed Channel into a body row of the user's own video list,
 * showing title, channel name, visit count and a network thumbnail. Row, delete and ad taps all go
 * to one VideoClickListener, while share taps go to a ShareVideoNotifier. Every handler reads the
 * data field when tapped and is skipped while its target is null, so the setters and bindData may
 * run in any order. Images load through a Volley ImageLoader with a cache owned by this holder.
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
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.utils.Log;

public class YourVideoBodyItemHolder extends AbstractVideoListHolder {

    public static final int IDENTIFIER = 1;
    private ShareVideoNotifier shareVideoNotifier;
    private AdvVideoNotifier advVideoNotifier;
    /**
     * Video from the most recent bindData; taps before the first bind pass null.
     */
    private Video data;
    private View video_list_element_container;
    private TextView video_list_element_body_video_length;
    private TextView video_list_element_body_video_title;
    private TextView video_list_element_body_video_info;
    private NetworkImageView video_list_element_body_video_thumb;
    private ImageView video_element_share;
    private ImageView video_element_delete;
    private ImageView video_element_adv;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    /**
     * A single listener takes row, delete and ad-edit taps; while it is null all three are
     * ignored.
     */
    private VideoClickListener videoClickListener;

    public interface VideoClickListener {
        void onVideoSelected(Video video);
        void onVideoDelete(Video video);
        void onVideoAdvEdit(Video video);
    }

    public YourVideoBodyItemHolder(View v) {
        super(v);
        // Each holder owns a URL-keyed cache of at most 10 bitmaps, since LruCache counts entries
        // by default; the Volley queue is the app's.
        mRequestQueue = CyrovoApplication.getInstance().getRequestQueue();
        mImageLoader = new ImageLoader(mRequestQueue,
                new ImageLoader.ImageCache() {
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
                if (YourVideoBodyItemHolder.this.videoClickListener != null)
                    YourVideoBodyItemHolder.this.videoClickListener.onVideoSelected(YourVideoBodyItemHolder.this.data);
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
                if (YourVideoBodyItemHolder.this.shareVideoNotifier != null)
                    YourVideoBodyItemHolder.this.shareVideoNotifier.shareVideo(YourVideoBodyItemHolder.this.data);
            }
        });
        video_element_delete = (ImageView) v.findViewById(R.id.video_element_delete);
        video_element_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YourVideoBodyItemHolder.this.videoClickListener != null)
                    YourVideoBodyItemHolder.this.videoClickListener.onVideoDelete(YourVideoBodyItemHolder.this.data);
            }
        });
        video_element_adv = (ImageView) v.findViewById(R.id.video_element_adv);
        // The ad button calls onVideoAdvEdit on the click listener rather than going through the
        // ad notifier field.
        video_element_adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YourVideoBodyItemHolder.this.videoClickListener != null)
                    YourVideoBodyItemHolder.this.videoClickListener.onVideoAdvEdit(YourVideoBodyItemHolder.this.data);
            }
        });
        // Set once from a boolean resource; bindData leaves it alone.
        video_element_adv.setVisibility(v.getContext().getResources().getBoolean(R.bool.adv_available)? View.VISIBLE : View.GONE);
    }

    /**
     * Only the channel's name is read. Both arguments must be non-null, since their getters are
     * called directly.
     */
    public void bindData(Video data, Channel channel) {
        this.data = data;
        this.video_list_element_body_video_title.setText(this.data.getVideoTitle());
        // The empty-string prefix makes this a string concatenation, so a null name shows as the
        // text "null". Unlike VideoListBodyItemHolder, this line holds no visit count.
        this.video_list_element_body_video_info.setText(
                "" + channel.getChannelName());
        // Reset to VISIBLE before the null check, so a recycled view hidden for an earlier video
        // reappears when this one has a count. With count 12 it shows "12 " and the visit label.
        this.video_list_element_body_video_length.setVisibility(View.VISIBLE);
        if (this.data.getVisitCount() != null)
            this.video_list_element_body_video_length.setText(this.data.getVisitCount().toString()+" "+
                    CyrovoApplication.getInstance().getString(R.string.ui_text_video_player_label_visit));
        else
            this.video_list_element_body_video_length.setVisibility(View.GONE);

        Log.d("", "loading image for video[" + this.data.getVideoTitle() + "][" + this.data.getStreamUrlThumbnail() + "]");
        // The thumbnail URL is looked up in this holder's ten-entry cache before Volley fetches
        // it.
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
