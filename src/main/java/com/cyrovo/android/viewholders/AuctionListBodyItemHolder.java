/*
 * Shows one AdvVideoData row. bindData fills in the short description, an info string and a type
 * icon at once, then asks the server for the linked video's detail to fill in its name and
 * thumbnail. A tap on the row container hands the currently bound item to the ItemClickListener
 * set through setItemClickListener. Thumbnails load through this holder's own Volley ImageLoader
 * on the application's request queue.
 */
package com.cyrovo.android.viewholders;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyrovo.android.R;
import com.cyrovo.android.application.CyrovoApplication;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.network.workflows.request.GetVideoDetailRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoData;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoResponse;

public class AuctionListBodyItemHolder extends RecyclerView.ViewHolder {

	public final static int IDENTIFIER = 1;
	
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	
	private ImageView img_adv_type;	
	private TextView list_element_body_adv_info;
	private TextView list_element_body_video_title;
	private View list_element_container;
	private TextView list_element_body_video_name;
	private NetworkImageView list_element_body_video_thumb;
	
	private ImageView element_share;
	private ImageView element_adv;
	
	/**
	 * May stay null, in which case taps are ignored.
	 */
	private ItemClickListener itemClickListener;
	
	/**
	 * The item last passed to bindData; it is null until the first bind.
	 */
	private AdvVideoData data;
	
	public interface ItemClickListener{
		public void onItemSelected(AdvVideoData param);
	}

	/**
	 * The layout must hold list_element_container, since a click handler is set on it right away.
	 */
	public AuctionListBodyItemHolder(View v) {
		super(v);
		
		// The app's Volley request queue
        mRequestQueue = CyrovoApplication.getInstance().getRequestQueue();
        // Each holder has its own in-memory cache of at most 10 bitmaps, so cached images are not
        // shared between rows.
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
           private final LruCache<String,Bitmap> mCache = new LruCache<String,Bitmap>(10);
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }
        });
		
		list_element_body_video_title = (TextView) v.findViewById(R.id.list_element_body_video_title);
		
		list_element_container = v.findViewById(R.id.list_element_container);
		list_element_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemClickListener != null){
					// Sends the item bound at tap time, so a recycled row reports its current
					// item; before any bind it sends null.
					itemClickListener.onItemSelected(data);
				}
			}
		});
		
		list_element_body_video_name = (TextView) v.findViewById(R.id.list_element_body_video_name);
		list_element_body_adv_info = (TextView) v.findViewById(R.id.list_element_body_adv_info);
		list_element_body_video_thumb = (NetworkImageView) v.findViewById(R.id.list_element_body_video_thumb);
		
		img_adv_type = (ImageView) v.findViewById(R.id.img_adv_type);
		
	}

	public void bindData(final AdvVideoData data, Context context){
		this.data = data;
		
		list_element_body_video_title.setText(this.data.getShortDesc());
		
		// Impression items show their impression count and others their hour duration: 500
		// impressions gives "500/imp", and a duration of 24 gives "24/hh".
		final String advInfo = (data.getImpression() ? data.getImpressions() + "/imp" : data.getHourDuration() + "/hh");
		list_element_body_adv_info.setText(advInfo);
		
		//get video infos
		list_element_body_video_name.setText("");
		// Together with the blanked name, clearing the thumbnail keeps a recycled row from showing
		// the previous video's details while the request runs.
		list_element_body_video_thumb.setImageUrl(null, mImageLoader);
		GetVideoDetailRequest getVideoDetailRequest = new GetVideoDetailRequest(context);
		// A detail request is sent on every bind. Errors are ignored, so the name and thumbnail
		// stay empty; an answer for an item this row no longer shows is dropped.
		getVideoDetailRequest.setVideoId(data.getIdSource());
		getVideoDetailRequest.setListener(new RequestListener<VideoResponse>() {
			
			@Override
			public void requestDidResponseWithSuccess(VideoResponse result) {
				// The bound-item check compares references, so rebinding the very same object
				// still accepts the answer, while an equal but different object does not.
				if(result != null && result.getResultObj() != null && AuctionListBodyItemHolder.this.data == data){
					Video video = result.getResultObj();
					
					list_element_body_video_thumb.setImageUrl(video.getStreamUrlThumbnail(), mImageLoader);
					list_element_body_video_name.setText(video.getVideoTitle());
					
				}
			}
			
			@Override
			public void requestDidResponseWithError(ResponseError error) {
			}
		});
		getVideoDetailRequest.execute();
			
		// The icon follows the same impression flag as the info text.
		int advTypeImg = data.getImpression() ? R.drawable.ic_banner : R.drawable.ic_film_strip;
		img_adv_type.setImageResource(advTypeImg);
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
