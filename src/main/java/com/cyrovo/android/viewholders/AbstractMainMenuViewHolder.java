package com.cyrovo.android.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Here the different type of View holder in the home page
 * (user knowing + user not knowing) will be highlighted and
 * a common references will be build to develop the listener 
 * and callback system
 * 
 */
public abstract class AbstractMainMenuViewHolder extends RecyclerView.ViewHolder {
	
	/**
	 * Shared by subclasses. It may be null, so every click handler checks it before calling.
	 */
	protected MainMenuViewHolderListener listener;
	
	/**
	 * Tells onHeaderItemSelected which header card was tapped.
	 */
	public enum HEADER_ITEM_TYPE{
		UPLOAD_VIDEO, 
		YOUR_CHANNEL, 
		YOUR_VIDEO, 
		YOUR_SERIES, 
		ADV;
	}
	
	public interface MainMenuViewHolderListener{
		public void onContentItemSelected();
		public void onHeaderItemSelected(HEADER_ITEM_TYPE itemType);
	}
	
	public AbstractMainMenuViewHolder(View v) {
		super(v);
	}
	
	
	public void setListener(MainMenuViewHolderListener listener){
		this.listener = listener;
	}

}
