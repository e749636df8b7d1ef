package com.cyrovo.android.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.AuctionListFragment;
import com.cyrovo.android.activities.fragments.BaseMenuFragment;

/**
 * Activity used to list the ad spaces of the user's channel
 */
public class AuctionListActivity extends BaseActivity {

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

        setTitle(R.string.activity_title_auction_list);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected BaseMenuFragment getFragment() {
        return new AuctionListFragment();
    }

    @Override
    protected Bundle getStartingBundle() {
        // Opened with no extras: the fragment reads the stored user and channel itself.
        Bundle args = new Bundle();
        return args;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_frame;
    }

}
