/*
 * Binds one VideoListElement to a home page card: the title, a bottom text of channel name and
 * visit count, a visit label, a background thumbnail and a channel logo. The images load through a
 * Volley ImageLoader with its own cache on the application's request queue. Three click handlers,
 * on the card, the share icon and the adv icon, forward the currently bound element to whichever
 * listener or notifier was set through the setters. They do nothing while that callback is unset.
 * bindData can run many times on one holder as rows are recycled, so each call rewrites every
 * shown value.
 */
package com.cyrovo.android.viewholders;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.support.v7.widget.CardView;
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

/**
 * The view holder for a single video item in the home page list,
 * with share and adv actions.
 * 
 */
public class HomePageBodyItemHolder extends AbstractMainMenuViewHolder {

	public static final int IDENTIFIER = 1;
	
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	
	private CardView ui_element_home_page_video;
	private TextView home_page_video_length;
	private TextView home_page_video_info_top;
	private TextView home_page_video_info_bottom;
	private NetworkImageView img_home_page_video_background;
	private NetworkImageView img_home_page_video_channel;
	private ImageView img_home_page_video_element_share;
	private ImageView img_home_page_video_element_adv;
	
	/**
	 * Each of these three callbacks is optional; a null one makes its click do nothing.
	 */
	private VideoClickListener videoClickListener;
	
	private ShareVideoNotifier shareVideoNotifier;
	private AdvVideoNotifier advVideoNotifier;
	
	/**
	 * The element last passed to bindData; the click handlers read it when tapped, so it is null
	 * before the first bind.
	 */
	private VideoListElement data;
	
	public interface VideoClickListener{
		public void onVideoSelected(VideoListElement params);
	}

	/**
	 * The layout must contain the card, share and adv views, since click handlers are set on each
	 * of them right away.
	 */
	public HomePageBodyItemHolder(View v) {
		super(v);
		
		// The app's Volley request queue
        mRequestQueue = CyrovoApplication.getInstance().getRequestQueue();
        // A per-holder 10-entry bitmap cache, so identical URLs in different rows are cached in
        // memory separately.
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
           private final LruCache<String,Bitmap> mCache = new LruCache<String,Bitmap>(10);
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }
        });
 
		
		ui_element_home_page_video = (CardView) v.findViewById(R.id.ui_element_home_page_video);
		ui_element_home_page_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(videoClickListener != null){
					videoClickListener.onVideoSelected(data);
				}
			}
		});
		
		home_page_video_length = (TextView) v.findViewById(R.id.home_page_video_length);
		home_page_video_info_top = (TextView) v.findViewById(R.id.video_list_element_header_video_other_info);
		home_page_video_info_bottom = (TextView) v.findViewById(R.id.home_page_video_info_bottom);
		img_home_page_video_background = (NetworkImageView) v.findViewById(R.id.img_home_page_video_background);
		img_home_page_video_channel = (NetworkImageView) v.findViewById(R.id.video_list_element_header_channel_logo);
		
		img_home_page_video_element_share = (ImageView) v.findViewById(R.id.img_home_page_video_element_share);
		img_home_page_video_element_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(shareVideoNotifier != null){
					shareVideoNotifier.shareVideo(data);
				}
			}
		});
		
		img_home_page_video_element_adv = (ImageView) v.findViewById(R.id.img_home_page_video_element_adv);
		img_home_page_video_element_adv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(advVideoNotifier != null){
					advVideoNotifier.requestForAdv(data);
				}
			}
		});
		// Adv button shown only when adv is available
		img_home_page_video_element_adv.setVisibility( v.getContext().getResources().getBoolean(R.bool.adv_available) ? View.VISIBLE : View.GONE );
	}

	public void bindData(VideoListElement data){
		this.data = data;

		home_page_video_info_top.setText(this.data.getVideoTitle());

		StringBuilder sb = new StringBuilder();
		// Example: channel "News" with 120 visits gives "News" and, on a new line, "120" plus the
		// visit label. With no visit count only the channel name remains, and a blank channel name
		// gives an empty first line.
		sb.append(Utility.isNullOrEmpty(this.data.getChannelName()) ? "" : this.data.getChannelName());
		sb.append(this.data.getVisitCount() == null ? "" : "\n");
		sb.append(this.data.getVisitCount() == null ? "" : this.data.getVisitCount().toString()+ " " + CyrovoApplication.getInstance().getString(R.string.ui_text_video_player_label_visit));
		
		home_page_video_info_bottom.setText(sb.toString());
		// The length view repeats the visit text and is hidden when the count is null, so a
		// recycled card keeps no old value.
		if(this.data.getVisitCount() != null){
		home_page_video_length.setVisibility(View.VISIBLE);
		home_page_video_length.setText(this.data.getVisitCount().toString() + " " +  CyrovoApplication.getInstance().getString(R.string.ui_text_video_player_label_visit));
		} else {
			home_page_video_length.setVisibility(View.GONE);
		}
		
		// This message goes out only when the Log level is 3 or more, which is the initial level.
		Log.d("","loading image for video["+this.data.getVideoTitle()+"]["+this.data.getStreamUrlThumbnail()+"]["+this.data.getChannelUrlLogo()+"]");
		// Both images share this holder's ImageLoader, so a thumbnail and a logo compete for its
		// 10 cache entries.
		img_home_page_video_background.setImageUrl(this.data.getStreamUrlThumbnail(), mImageLoader);
		img_home_page_video_channel.setImageUrl(this.data.getChannelUrlLogo(), mImageLoader);
		
	}

	
	public void setVideoClickListener(VideoClickListener itemClickListener) {
		this.videoClickListener = itemClickListener;
	}

	public void setVideoShareNotifier(ShareVideoNotifier shareNotifier) {
		this.shareVideoNotifier = shareNotifier;
	}

	public void setVideoAdvNotifier(AdvVideoNotifier advNotifier) {
		this.advVideoNotifier = advNotifier;
	}
	

}
