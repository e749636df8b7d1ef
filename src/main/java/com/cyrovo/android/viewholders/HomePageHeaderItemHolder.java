package com.cyrovo.android.viewholders;

import android.support.v7.widget.CardView;
import android.view.View;

import com.cyrovo.android.R;

/**
 * The view holder to manage when we have an user that is connected
 * to the app and want some other stuff shown in the home page rather
 * than the set for the user that is not logged in the app.
 * In this particular case something is shown on where user can manage 
 * his channel or his videos
 * 
 */
public class HomePageHeaderItemHolder extends AbstractMainMenuViewHolder {

	public final static int IDENTIFIER = 0;
	
	private CardView ui_element_upload_video;
	private CardView ui_element_your_channel;
	private CardView ui_element_your_video;
	private CardView ui_element_yours_series;
	private CardView ui_element_adv;
	
	private boolean isUserLogged;
	
	public HomePageHeaderItemHolder(View v, boolean isUserLogged) {
		super(v);
		
		// The upload card uses the same view id as the video card in HomePageBodyItemHolder, so
		// the header layout must contain that id.
		ui_element_upload_video = (CardView) v.findViewById(R.id.ui_element_home_page_video);
		ui_element_upload_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener is read at click time, so setListener may be called after construction.
				if(listener != null){
					listener.onHeaderItemSelected(HEADER_ITEM_TYPE.UPLOAD_VIDEO);
				}
			}
		});
		
        // When logged in, the channel and video cards must exist in the layout, but the series and
        // adv cards may be absent, hence the null checks.
        if(isUserLogged){
        	
    		ui_element_your_channel = (CardView) v.findViewById(R.id.ui_element_your_channel);
    		ui_element_your_video = (CardView) v.findViewById(R.id.ui_element_your_video);
    		ui_element_yours_series = (CardView) v.findViewById(R.id.ui_element_yours_series);
    		ui_element_adv = (CardView) v.findViewById(R.id.ui_element_adv);

    		ui_element_your_channel.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				if(listener != null){
    					listener.onHeaderItemSelected(HEADER_ITEM_TYPE.YOUR_CHANNEL);
    				}
    			}
    		});
    		
    		ui_element_your_video.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				if(listener != null){
    					listener.onHeaderItemSelected(HEADER_ITEM_TYPE.YOUR_VIDEO);
    				}
    			}
    		});
    		
    		if(ui_element_yours_series != null){
	    		ui_element_yours_series.setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View v) {
	    				if(listener != null){
	    					listener.onHeaderItemSelected(HEADER_ITEM_TYPE.YOUR_SERIES);
	    				}
	    			}
	    		});
    		}
    		
    		if(ui_element_adv != null){
	    		ui_element_adv.setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View v) {
	    				if(listener != null){
	    					listener.onHeaderItemSelected(HEADER_ITEM_TYPE.ADV);
	    				}
	    			}
	    		});
    		}
        }
	 }

}
