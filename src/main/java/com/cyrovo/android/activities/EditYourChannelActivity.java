/*
 * Hosts the channel editing fragment and passes picked image paths for the channel cover, logo and
 * owner picture on to a registered listener. The fragment starts with empty arguments and is added
 * by BaseActivity on first creation only. Image paths arrive through onNewIntent, which calls at
 * most one listener method per intent.
 */
package com.cyrovo.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.BaseMenuFragment;
import com.cyrovo.android.activities.fragments.EditYourChannelFragment;
import com.cyrovo.android.utils.Log;
import com.cyrovo.android.utils.Utility;

/**
 * Activity used to update the channel data
 */
public class EditYourChannelActivity extends BaseActivity {

    public static final String EXTRA_FILE_IMAGE_COVER_FOR_CHANNEL = "EXTRA_FILE_IMAGE_COVER_FOR_CHANNEL";
    public static final String EXTRA_FILE_IMAGE_LOGO_FOR_CHANNEL = "EXTRA_FILE_IMAGE_LOGO_FOR_CHANNEL";
    public static final String EXTRA_FILE_IMAGE_OWNER_FOR_CHANNEL = "EXTRA_FILE_IMAGE_OWNER_FOR_CHANNEL";

    private MediaSelectionListener mediaSelectionListener;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_no_menu);

        // show toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // switch on the back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle(R.string.activity_title_edit_your_channel_data);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected BaseMenuFragment getFragment() {
        return new EditYourChannelFragment();
    }

    @Override
    protected Bundle getStartingBundle() {

        // Nothing comes from the launch intent; the empty bundle is still set as the fragment's
        // arguments.
        Bundle args = new Bundle();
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

        // Checked in a fixed order, cover, then logo, then owner, and the first non-empty path
        // wins; an intent carrying several paths reports only the earliest in that order. If no
        // listener is registered, the path is discarded.
        if (!Utility.isNullOrEmpty(intent.getStringExtra(EXTRA_FILE_IMAGE_COVER_FOR_CHANNEL))) {
            if (mediaSelectionListener != null)
                mediaSelectionListener.onImageCoverReceived(intent.getStringExtra(EXTRA_FILE_IMAGE_COVER_FOR_CHANNEL));
        } else if (!Utility.isNullOrEmpty(intent.getStringExtra(EXTRA_FILE_IMAGE_LOGO_FOR_CHANNEL))) {
            if (mediaSelectionListener != null)
                mediaSelectionListener.onImageLogoReceived(intent.getStringExtra(EXTRA_FILE_IMAGE_LOGO_FOR_CHANNEL));
        } else if (!Utility.isNullOrEmpty(intent.getStringExtra(EXTRA_FILE_IMAGE_OWNER_FOR_CHANNEL))) {
            if (mediaSelectionListener != null)
                mediaSelectionListener.onImageOwnerReceived(intent.getStringExtra(EXTRA_FILE_IMAGE_OWNER_FOR_CHANNEL));
        }

    }

    /**
     * Keeps a single listener; each call replaces the previous one, and null stops delivery.
     */
    public void setMediaSelectionListener(MediaSelectionListener mediaSelectionListener) {
        this.mediaSelectionListener = mediaSelectionListener;
    }

    /**
     * Has one method per image slot, each receiving the file path string from the matching intent
     * extra.
     */
    public interface MediaSelectionListener {
        void onImageCoverReceived(String filePath);

        void onImageLogoReceived(String filePath);

        void onImageOwnerReceived(String filePath);
    }
}
