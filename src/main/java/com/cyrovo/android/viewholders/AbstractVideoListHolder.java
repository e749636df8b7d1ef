package com.cyrovo.android.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrovo.android.network.workflows.interfaces.AdvVideoNotifier;
import com.cyrovo.android.network.workflows.interfaces.ShareVideoNotifier;

/**
 * Here the different type of View holder in the video list 
 * (user knowing + user not knowing) will be highlighted and
 * a common references will be build to develop the listener 
 * and callback system.
 * 
 */
public abstract class AbstractVideoListHolder extends RecyclerView.ViewHolder {

	public AbstractVideoListHolder(View v) {
		super(v);
	}
	
	/**
	 * Base for video list rows. The adv and share notifiers arrive through these setters after
	 * construction, not through the constructor.
	 */
	public abstract void setVideoAdvNotifier(AdvVideoNotifier advNotifier);
	
	public abstract void setVideoShareNotifier(ShareVideoNotifier shareNotifier);

}
