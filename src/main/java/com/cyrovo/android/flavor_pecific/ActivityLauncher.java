/*
 * Opens the channel editing screen from the given activity, and does nothing when the activity is
 * null.
 */
package com.cyrovo.android.flavor_pecific;

import android.app.Activity;
import android.content.Intent;

import com.cyrovo.android.activities.EditYourChannelActivity;

public final class ActivityLauncher {
    public static void launchYourChannelActivity(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, EditYourChannelActivity.class);
            activity.startActivity(intent);
        }
    }
}
