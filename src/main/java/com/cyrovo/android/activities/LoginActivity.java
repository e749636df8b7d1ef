package com.cyrovo.android.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.LoginFragment;

/**
 * Hosts LoginFragment. The fragment reads EXTRA_CLOSE_AFTER_LOGGED from this activity's intent:
 * when true this screen only closes after the login, otherwise the home page opens. Results of the
 * activities the fragment starts reach its onActivityResult through the support FragmentActivity.
 * Not a BaseActivity, because BaseActivity hosts only menu fragments.
 */
public class LoginActivity extends AppCompatActivity {

    public static final String EXTRA_CLOSE_AFTER_LOGGED = "EXTRA_CLOSE_AFTER_LOGGED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_toolbar);

        // After a re-creation the fragment manager restores the fragment by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new LoginFragment(), LoginFragment.class.getSimpleName())
                    .commit();
        }
    }

}
