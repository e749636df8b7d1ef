/*
 * Hosts the fragment that edits a video's details. It forwards the video data object and a video
 * file path from the launch intent as the fragment's arguments, under the same keys. BaseActivity
 * calls getStartingBundle and adds the fragment only when there is no saved state.
 */
package com.cyrovo.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.BaseMenuFragment;
import com.cyrovo.android.activities.fragments.EditVideoDataFragment;

/**
 * Activity used to edit the video details
 */
public class EditVideoDataActivity extends BaseActivity {

    public static final String VIDEO_DATA = "VIDEO_DATA";
    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";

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

        // The toolbar is already the support action bar at this point, so the title shows on it.
        setTitle(R.string.activity_title_edit_video_data);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected BaseMenuFragment getFragment() {
        return new EditVideoDataFragment();
    }

    @Override
    protected Bundle getStartingBundle() {

        // extract information from the intent and pass them to the fragment
        Intent i = getIntent();
        Bundle args = new Bundle();
        // Both getters return null for a missing key instead of failing, so an intent without
        // these extras still yields a bundle, holding null values.
        args.putSerializable(VIDEO_DATA, i.getSerializableExtra(VIDEO_DATA));
        args.putString(EXTRA_VIDEO_PATH, i.getStringExtra(EXTRA_VIDEO_PATH));
        return args;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_frame;
    }

}
