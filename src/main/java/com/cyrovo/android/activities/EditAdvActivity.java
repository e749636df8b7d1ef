package com.cyrovo.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.BaseMenuFragment;
import com.cyrovo.android.activities.fragments.EditAdvFragment;

/**
 * Activity used to edit a selected adv
 */
public class EditAdvActivity extends BaseActivity {

    public static final String ADV_LIST_ELEMENT_DATA = "ADV_LIST_ELEMENT_DATA"; // used to store the adv data
    public static final String ADV_SELECTED_VIDEO_ID = "ADV_SELECTED_VIDEO_ID"; // Used to identify the video to which the adv belongs

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This layout must provide tool_bar and content_frame.
        setContentView(R.layout.activity_no_menu);

        // show toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // switch on the back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle(R.string.activity_title_edit_adv);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // The super call adds EditAdvFragment with the bundle built below.
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected BaseMenuFragment getFragment() {
        return new EditAdvFragment();
    }

    @Override
    protected Bundle getStartingBundle() {

        // extract information from the intent and pass them to the fragment
        Intent i = getIntent();
        Bundle args = new Bundle();
        // If the extra is missing, the fragment receives null.
        args.putSerializable(ADV_LIST_ELEMENT_DATA, i.getSerializableExtra(ADV_LIST_ELEMENT_DATA));
        // 0 is the fallback, so a missing video id reaches the fragment as 0.
        args.putLong(ADV_SELECTED_VIDEO_ID, i.getLongExtra(ADV_SELECTED_VIDEO_ID, 0));
        return args;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_frame;
    }

}
