/*
 * Video selection screen that shows SelectVideoFragment under a toolbar with an up button. It
 * forwards the EXTRA_IS_FOR_ADV flag from the launching intent to the fragment through the
 * starting bundle.
 */
package com.cyrovo.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.BaseMenuFragment;
import com.cyrovo.android.activities.fragments.SelectVideoFragment;

public class SelectVideoActivity extends BaseActivity {

    private Toolbar toolbar;

    public static final String EXTRA_IS_FOR_ADV = "EXTRA_IS_FOR_ADV";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_menu);

        toolbar     = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);  /*** Set Toolbar (In-built XML Toolbar) of our choice to act as a ActionBar ***/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.activity_title_select_video);

    }

    @Override
    protected BaseMenuFragment getFragment() {
        return new SelectVideoFragment();
    }

    @Override
    protected Bundle getStartingBundle() {
        Intent extraIntent = getIntent();
        Bundle bundle = new Bundle();
        // With no intent or no extras, an empty bundle is returned. Otherwise getBoolean yields
        // false when the key is missing, so the fragment always sees a definite value when extras
        // exist.
        if(extraIntent != null && extraIntent.getExtras() != null){
            bundle.putBoolean(EXTRA_IS_FOR_ADV, extraIntent.getExtras().getBoolean(EXTRA_IS_FOR_ADV));
        }
        return bundle;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_frame;
    }

}
