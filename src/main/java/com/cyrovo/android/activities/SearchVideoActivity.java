/*
 * Search screen that shows SearchVideoFragment under a toolbar with an up button. It passes the
 * search text from the launching intent to the fragment through the starting bundle under the same
 * EXTRA_QUERY key.
 */
package com.cyrovo.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.BaseMenuFragment;
import com.cyrovo.android.activities.fragments.SearchVideoFragment;

public class SearchVideoActivity extends BaseActivity {

    private Toolbar toolbar;

    public static final String EXTRA_QUERY = "EXTRA_QUERY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_menu);

        toolbar     = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);  /*** Set Toolbar (In-built XML Toolbar) of our choice to act as a ActionBar ***/

        // getSupportActionBar is non-null here only because setSupportActionBar ran first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.activity_search_video);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected BaseMenuFragment getFragment() {
        return new SearchVideoFragment();
    }

    @Override
    protected Bundle getStartingBundle() {
        Intent extraIntent = getIntent();
        Bundle bundle = new Bundle();
        // If the intent has no EXTRA_QUERY, null is stored under the key rather than the key being
        // left out.
        bundle.putString(EXTRA_QUERY, extraIntent.getStringExtra(EXTRA_QUERY));
        return bundle;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_frame;
    }

}
