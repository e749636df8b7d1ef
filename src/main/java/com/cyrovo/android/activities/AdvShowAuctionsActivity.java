/*
 * Shows the auctions for one video's adv space in a single fragment and passes on media file paths
 * that arrive in later intents. The video id and adv video response are copied from the launch
 * intent into the fragment's arguments, and BaseActivity adds that fragment once, on first
 * creation. When the activity receives a new intent, onNewIntent hands a video or image path to
 * the registered MediaSelectionListener.
 */
package com.cyrovo.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.AdvShowAuctionsFragment;
import com.cyrovo.android.activities.fragments.BaseMenuFragment;
import com.cyrovo.android.utils.Log;
import com.cyrovo.android.utils.Utility;

/**
 * Activity used to show the auctions for an adv space
 */
public class AdvShowAuctionsActivity extends BaseActivity {

    public static final String EXTRA_FILE_VIDEO_FOR_ADV = "EXTRA_FILE_VIDEO_FOR_ADV";
    public static final String EXTRA_FILE_IMAGE_FOR_ADV = "EXTRA_FILE_IMAGE_FOR_ADV";
    public static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    public static final String EXTRA_ADV_VIDEO_RESPONSE = "EXTRA_ADV_VIDEO_RESPONSE";

    private Toolbar toolbar;

    private MediaSelectionListener mediaSelectionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_no_menu);

        // show toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // setSupportActionBar has to run before getSupportActionBar, which would otherwise not
        // return this toolbar; BaseActivity handles the enabled home button as a back press.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // switch on the back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle(R.string.activity_title_show_auctions);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected BaseMenuFragment getFragment() {
        return new AdvShowAuctionsFragment();
    }

    @Override
    protected Bundle getStartingBundle() {

        // extract information from the intent and pass them to the fragment
        Intent i = getIntent();
        Bundle args = new Bundle();
        args.putLong(EXTRA_VIDEO_ID, i.getExtras().getLong(EXTRA_VIDEO_ID));
        // The serializable response is passed through unchanged; if the intent lacks it, the
        // argument is null.
        args.putSerializable(EXTRA_ADV_VIDEO_RESPONSE, i.getExtras().getSerializable(EXTRA_ADV_VIDEO_RESPONSE));
        return args;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_frame;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d("", "" + intent);

        // Only one callback fires per intent: a non-empty video path is checked first, so an
        // intent carrying both a video and an image path reports only the video. With no listener
        // registered, the path is dropped rather than kept for later.
        if (!Utility.isNullOrEmpty(intent.getStringExtra(EXTRA_FILE_VIDEO_FOR_ADV))) {
            if (mediaSelectionListener != null)
                mediaSelectionListener.onVideoReceived(intent.getStringExtra(EXTRA_FILE_VIDEO_FOR_ADV));
        } else if (!Utility.isNullOrEmpty(intent.getStringExtra(EXTRA_FILE_IMAGE_FOR_ADV))) {
            if (mediaSelectionListener != null)
                mediaSelectionListener.onImageReceived(intent.getStringExtra(EXTRA_FILE_IMAGE_FOR_ADV));
        }

    }


    /**
     * Holds one listener at a time; a later call replaces the earlier one, and passing null stops
     * delivery.
     */
    public void setMediaSelectionListener(MediaSelectionListener mediaSelectionListener) {
        this.mediaSelectionListener = mediaSelectionListener;
    }

    /**
     * Receives file paths from onNewIntent, with one method for each media kind.
     */
    public interface MediaSelectionListener {
        void onVideoReceived(String filePath);

        void onImageReceived(String filePath);
    }

}
