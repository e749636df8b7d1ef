/*
 * Hosts a single fragment for making a free proposal on one video's adv space, under a toolbar
 * whose home button goes back. BaseActivity.onPostCreate asks this class for the fragment, its
 * arguments and the container id, and adds the fragment on first creation only. The video id from
 * the launching intent reaches the fragment as an argument under the same key.
 */
package com.cyrovo.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.AdvCreateFreeProposalFragment;
import com.cyrovo.android.activities.fragments.BaseMenuFragment;

/**
 * Activity that creates a free proposal for the selected adv space
 */
public class AdvCreateFreeProposalActivity extends BaseActivity {

    public static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first: the toolbar lookup below and the content_frame container used when
        // BaseActivity adds the fragment both come from this layout.
        setContentView(R.layout.activity_no_menu);

        // show toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // switch on the back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle(R.string.activity_title_create_adv_proposal);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected BaseMenuFragment getFragment() {
        return new AdvCreateFreeProposalFragment();
    }

    @Override
    protected Bundle getStartingBundle() {

        // extract information from the intent and pass them to the fragment
        Intent i = getIntent();
        Bundle args = new Bundle();
        // Requires the launching intent to carry extras; a missing video id key yields 0 through
        // Bundle.getLong.
        args.putLong(EXTRA_VIDEO_ID, i.getExtras().getLong(EXTRA_VIDEO_ID));
        return args;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_frame;
    }

}
