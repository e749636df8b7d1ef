/*
 * Hosts the user profile editing fragment under a toolbar with a back button. BaseActivity adds
 * the fragment from getFragment into content_frame on first creation only; after a recreate, the
 * fragment comes back from saved state instead.
 */
package com.cyrovo.android.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.BaseMenuFragment;
import com.cyrovo.android.activities.fragments.EditUserProfileFragment;

/**
 * Activity used to update the user data
 */
public class EditUserProfileActivity extends BaseActivity {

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

        setTitle(R.string.activity_title_edit_uesr_profile);

    }

    /**
     * Calling super is what adds the fragment; this override adds nothing else.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected BaseMenuFragment getFragment() {
        return new EditUserProfileFragment();
    }

    @Override
    protected Bundle getStartingBundle() {

        // Nothing is read from the launch intent; this empty but non-null bundle is still set by
        // BaseActivity as the fragment's arguments.
        Bundle args = new Bundle();
        return args;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_frame;
    }

}
