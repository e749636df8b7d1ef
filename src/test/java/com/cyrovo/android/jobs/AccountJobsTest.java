package com.cyrovo.android.jobs;

import com.cyrovo.android.AppJobTest;
import com.cyrovo.android.R;
import com.cyrovo.android.activities.HomePageActivity;

import apphost.AppHost;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** JOBS.md 1-5: start, sign in, Facebook sign-in, sign out, session expired. */
public class AccountJobsTest extends AppJobTest {

    @Test
    public void signInWithUserNameAndPassword() {
        host = AppHost.launch();
        HomePageActivity home = host.top(HomePageActivity.class);
        assertNull(home.findViewById(R.id.ui_element_your_channel));
        signIn(MARIO, MARIO_PASSWORD);
        System.out.println(host.describe());
        assertNotNull(view(R.id.ui_element_your_channel));
    }
}
