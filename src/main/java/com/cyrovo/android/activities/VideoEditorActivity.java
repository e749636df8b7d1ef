/*
 * Editor screen that shows VideoEditorFragment in content_frame. It copies the video path and two
 * flags from the launching intent into the fragment's starting bundle under the same keys.
 */
package com.cyrovo.android.activities;

import android.content.Intent;
import android.os.Bundle;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.BaseMenuFragment;
import com.cyrovo.android.activities.fragments.VideoEditorFragment;

public class VideoEditorActivity extends BaseActivity {

    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";
    public static final String EXTRA_IS_FOR_ADV = "EXTRA_IS_FOR_ADV";
    public static final String EXTRA_DO_TRIM = "EXTRA_DO_TRIM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
    }

    @Override
    protected BaseMenuFragment getFragment() {
        return new VideoEditorFragment();
    }

    @Override
    protected Bundle getStartingBundle() {
        Intent extraIntent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VIDEO_PATH, extraIntent.getStringExtra(EXTRA_VIDEO_PATH));
        // Both flags default to false when absent, while a missing EXTRA_VIDEO_PATH is stored as
        // null.
        bundle.putBoolean(EXTRA_IS_FOR_ADV, extraIntent.getBooleanExtra(EXTRA_IS_FOR_ADV, false));
        bundle.putBoolean(EXTRA_DO_TRIM, extraIntent.getBooleanExtra(EXTRA_DO_TRIM, false));
        return bundle;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_frame;
    }

}
