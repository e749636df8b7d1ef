/*
 * Binds one VideoListElement into the header row of a video list, showing title, optional
 * description, channel and visit info and the channel logo. It decides at bind time whether the
 * edit button shows, by comparing the element's channel with the signed-in user's channel read
 * from preferences. Share and ad taps read the data field when tapped and go to notifiers that may
 * be null, in which case the tap is dropped. Like the body holder, its image loader uses a cache
 * owned by this holder alone.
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
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.network.workflows.interfaces.AdvVideoNotifier;
import com.cyrovo.android.network.workflows.interfaces.ShareVideoNotifier;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;
import com.cyrovo.android.utils.Utility;

public class VideoListIHeaderItemHolder extends AbstractVideoListHolder {

    public static final int IDENTIFIER = 0;
    private ShareVideoNotifier shareVideoNotifier;
    private AdvVideoNotifier advVideoNotifier;
    /**
     * Last bound element, read by the share and ad handlers at tap time.
     */
    private VideoListElement data;
    private TextView video_list_element_header_video_title;
    private TextView video_list_element_header_video_decription;
    private TextView video_list_element_header_video_other_info;
    private NetworkImageView video_list_element_header_channel_logo;
    private ImageView edit;
    private ImageView video_element_share;
    private ImageView video_element_adv;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private VideoClickListener videoClickListener;

    public interface VideoClickListener {
        void onEditSelected(VideoListElement videoListElement);
    }

    /**
     * Like the body holder, this uses the app's Volley queue and a cache of at most 10 bitmaps.
     * LruCache counts entries by default.
     */
    public VideoListIHeaderItemHolder(View v) {
        super(v);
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
            }
        });
        this.video_element_share = (ImageView) v.findViewById(R.id.video_element_share);
        this.video_element_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoListIHeaderItemHolder.this.shareVideoNotifier != null)
                    VideoListIHeaderItemHolder.this.shareVideoNotifier.shareVideo(VideoListIHeaderItemHolder.this.data);
            }
        });
        this.video_element_adv = (ImageView) v.findViewById(R.id.video_element_adv);
        this.video_element_adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoListIHeaderItemHolder.this.advVideoNotifier != null)
                    VideoListIHeaderItemHolder.this.advVideoNotifier.requestForAdv(VideoListIHeaderItemHolder.this.data);
            }
        });
        // Fixed from a resource at construction and not changed by bindData.
        this.video_element_adv.setVisibility(v.getContext().getResources().getBoolean(R.bool.adv_available) ? View.VISIBLE : View.GONE);
    }

    /**
     * Refills every header view from the element. Apart from the owner check, every line here
     * dereferences data, so a null element is not supported.
     */
    public void bindData(final VideoListElement _data) {
        this.data = _data;
        // User info is read again on every bind, so a change of signed-in channel shows up at the
        // next rebind.
        UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(this.edit.getContext()).getUserInfo();
        // Edit shows only when the element, the user info and its channel all exist and the
        // channel ids match. getChannelId is unboxed with longValue, so the element must carry an
        // id. For example, user channel 7 and element channel 7 give VISIBLE, while element
        // channel 8 gives GONE.
        if (this.data != null && userInfo != null && userInfo.getChannel() != null && ( userInfo.getChannel().getChannelId() == this.data.getChannelId().longValue() ))
            this.edit.setVisibility(View.VISIBLE);
        else
            this.edit.setVisibility(View.GONE);
        this.video_list_element_header_video_title.setText(this.data.getVideoTitle());
        // Reset to VISIBLE first for recycled views. A null or empty description hides the view
        // and skips setText, so its old text stays but is not shown.
        this.video_list_element_header_video_decription.setVisibility(View.VISIBLE);
        if (Utility.isNullOrEmpty(this.data.getVideoDescription()))
            this.video_list_element_header_video_decription.setVisibility(View.GONE);
        else
            this.video_list_element_header_video_decription.setText(this.data.getVideoDescription());
        // Same format as the body row. Channel "News" with count 3 gives "News", a newline, "3 "
        // and the visit label. A null count leaves only the name, or "" if the name is empty too.
        this.video_list_element_header_video_other_info.setText(
                (Utility.isNullOrEmpty(this.data.getChannelName()) ? "" : this.data.getChannelName()) +
                (this.data.getVisitCount() == null ? "" : ("\n")) +
                (this.data.getVisitCount() == null ? "" : (this.data.getVisitCount().toString()+" "+CyrovoApplication.getInstance().getString(R.string.ui_text_video_player_label_visit))));
        Log.d("", "loading image for video[" + this.data.getVideoTitle() + "][" + this.data.getStreamUrlThumbnail() + "][" + this.data.getChannelUrlLogo() + "]");
        // The header loads the channel logo URL, not the stream thumbnail, through this holder's
        // cache.
        this.video_list_element_header_channel_logo.setImageUrl(this.data.getChannelUrlLogo(), mImageLoader);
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
