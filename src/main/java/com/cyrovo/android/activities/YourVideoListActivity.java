/*
 * List screen for the user's videos that shows YourVideoListFragment under a toolbar with an up
 * button and title. No data is read from the launching intent.
 */
package com.cyrovo.android.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.BaseMenuFragment;
import com.cyrovo.android.activities.fragments.YourVideoListFragment;

public class YourVideoListActivity extends BaseActivity {

    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_menu);

        toolbar     = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);  /*** Set Toolbar (In-built XML Toolbar) of our choice to act as a ActionBar ***/

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.activity_your_video_list);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected BaseMenuFragment getFragment() {
        return new YourVideoListFragment();
    }

    @Override
    protected Bundle getStartingBundle() {
        // Returns an empty but non-null bundle, so the fragment receives no arguments from the
        // intent, not even EXTRA_VIDEO_PATH.
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_frame;
    }

}
