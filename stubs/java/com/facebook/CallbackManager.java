/*
 * Stand-in for the Facebook SDK's CallbackManager: there is no Facebook sign-in screen here, so no
 * activity is ever started for a sign-in and no activity result belongs to it.
 */
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    private CallbackManager() {
    }

    /**
     * @return true when the result was one of a sign-in this manager started; always false here,
     * as sign-ins start no activity
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
