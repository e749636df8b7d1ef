/*
 * Detail screen that shows VideoDetailFragment and copies two serializable extras from the
 * launching intent into the fragment's starting bundle. A toolbar is set up as the action bar with
 * up navigation and a title, then hidden.
 */
package com.cyrovo.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.BaseMenuFragment;
import com.cyrovo.android.activities.fragments.VideoDetailFragment;

public class VideoDetailActivity extends BaseActivity {

    public static final String VIDEO_DATA = "VIDEO_DATA";
    public static final String VIDEO_LIST_ELEMENT_DATA = "VIDEO_LIST_ELEMENT_DATA";

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_menu);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);  /*** Set Toolbar (In-built XML Toolbar) of our choice to act as a ActionBar ***/

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.activity_your_video);
        // The toolbar is still installed as the action bar, so the title and up settings above
        // apply, but it takes no space and is not drawn.
        toolbar.setVisibility(View.GONE);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected BaseMenuFragment getFragment() {
        return new VideoDetailFragment();
    }

    @Override
    protected Bundle getStartingBundle() {
        Intent extraIntent = getIntent();
        Bundle bundle = new Bundle();
        // Both values are copied under unchanged keys; a missing extra is stored as null, and the
        // fragment gets the key with no object.
        bundle.putSerializable(VideoDetailActivity.VIDEO_DATA, extraIntent.getSerializableExtra(VideoDetailActivity.VIDEO_DATA));
        bundle.putSerializable(VideoDetailActivity.VIDEO_LIST_ELEMENT_DATA, extraIntent.getSerializableExtra(VideoDetailActivity.VIDEO_LIST_ELEMENT_DATA));
        return bundle;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_frame;
    }

}
