package com.cyrovo.android.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.SplashFragment;

/**
 * Launcher. Hosts SplashFragment, which signs in with what is stored and then opens the home page.
 * Not a BaseActivity, because BaseActivity hosts only menu fragments.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_toolbar);

        // After a re-creation the fragment manager restores the fragment by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new SplashFragment(), SplashFragment.class.getSimpleName())
                    .commit();
        }
    }

}
