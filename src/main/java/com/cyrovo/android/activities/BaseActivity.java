package com.cyrovo.android.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.cyrovo.android.activities.fragments.BaseMenuFragment;
import com.cyrovo.android.utils.Log;

/**
 * Base Activity class that contains the stack manager and the base operations needed by a non-menu fragment
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    protected final String LOG_TAG = getClass().getSimpleName();

    public static final String EXTRA_TOKEN_NOT_VALID = "EXTRA_TOKEN_NOT_VALID";

    private ProgressDialog progressDialog;

    private InvalidTokenReceiver invalidTokenReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog is built in both onCreate variants so that it exists before showLoadingDialog
        // is called.
        initProgressDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

        initProgressDialog();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Operation in progress...");
        // Back cannot close it; only showLoadingDialog(false) does.
        progressDialog.setCancelable(false);
    }

    /**
     * Add a new fragment to the container view, using a FragmentManager
     *
     * @param fragment the new fragment to show on the container fragment
     */
    protected void pushNewFragment(AppCompatActivity activity, BaseMenuFragment fragment, Bundle extraValues) {
        // The class's simple name is the tag, so two fragments of the same class share one tag.
        String selectedFragmentTag = fragment.getClass().getSimpleName();
        Log.d(LOG_TAG, "[push] pushing a new fragment to the stack[" + selectedFragmentTag + "]");

        if (extraValues != null) {
            fragment.setArguments(extraValues);
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add, not replace, and no back-stack entry: Back does not pop this fragment. commit()
        // throws if called after the state has been saved.
        transaction.add(getFragmentContainer(), fragment, selectedFragmentTag);
        transaction.commit();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after the subclass onCreate has set the content view, so the container id resolves.
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            pushNewFragment(this, getFragment(), getStartingBundle());
        }
    }

    /**
     * @return the fragment to push
     */
    protected abstract BaseMenuFragment getFragment();

    /**
     * @return the arguments passed to the fragment to push
     */
    protected abstract Bundle getStartingBundle();

    /**
     * @return the res Id of the View that must host the fragment container
     */
    @IdRes
    protected abstract int getFragmentContainer();


    /**
     * Valid only after onCreate, which creates the dialog.
     */
    public void showLoadingDialog(boolean show) {
        if (show)
            progressDialog.show();
        else
            progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean eventConsumed = false;

        switch (item.getItemId()) {
            // The toolbar Up arrow behaves like Back.
            case android.R.id.home:
                onBackPressed();
                eventConsumed = true;
                break;
            default:
                // don't consume the event
                eventConsumed = super.onOptionsItemSelected(item);
                break;
        }

        return eventConsumed;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered while resumed and removed in onPause, so only the foreground activity reacts.
        // The null check prevents a double registration.
        if (invalidTokenReceiver == null) {
            invalidTokenReceiver = new InvalidTokenReceiver();
            // The broadcast action must equal the EXTRA_TOKEN_NOT_VALID string.
            registerReceiver(invalidTokenReceiver, new IntentFilter(EXTRA_TOKEN_NOT_VALID));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (invalidTokenReceiver != null) {
            unregisterReceiver(invalidTokenReceiver);
            invalidTokenReceiver = null;
        }
    }

    private class InvalidTokenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // From the home page, open login and close home; the login opens a new home itself.
            // From anywhere else, clear back to the existing home page and have it open login;
            // CLEAR_TOP drops the activities above it.
            if (BaseActivity.this instanceof HomePageActivity) {
                Intent i = new Intent(BaseActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
            } else {
                Intent i = new Intent(BaseActivity.this, HomePageActivity.class);
                i.putExtra("OPEN_NEW_ACTIVITY", LoginActivity.class.getName());
                i.putExtra("EXTRA_CLOSE_AFTER_LOGGED", true);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }


        }
    }
}
