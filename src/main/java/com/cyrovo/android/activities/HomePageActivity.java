/*
 * Hosts the home page fragment and, when a new intent arrives, can start another activity named in
 * that intent, passing its extras on. The overrides give BaseActivity a fresh HomePageFragment, a
 * null starting bundle and the content_frame container id.
 */
package com.cyrovo.android.activities;

import android.content.Intent;
import android.os.Bundle;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.fragments.BaseMenuFragment;
import com.cyrovo.android.activities.fragments.HomePageFragment;
import com.cyrovo.android.utils.Log;
import com.cyrovo.android.utils.Utility;

import java.io.Serializable;
import java.util.Iterator;

public class HomePageActivity extends BaseActivity {

    public static final String OPEN_NEW_ACTIVITY = "OPEN_NEW_ACTIVITY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d("",""+intent);

        // Runs only when OPEN_NEW_ACTIVITY holds a non-empty class name; a name that Class.forName
        // cannot load ends in the catch, and nothing is started.
        if(!Utility.isNullOrEmpty(intent.getStringExtra(OPEN_NEW_ACTIVITY))){
            try{
                Class clazz = Class.forName(intent.getStringExtra(OPEN_NEW_ACTIVITY));
                Intent myIntent = new Intent(HomePageActivity.this, clazz);
                if(intent.getExtras() != null && intent.getExtras().size() > 0){

                    Iterator<String> keyExtras = intent.getExtras().keySet().iterator();
                    while(keyExtras.hasNext()){
                        String key = keyExtras.next();
                        // Every extra is copied, including OPEN_NEW_ACTIVITY itself. A value that
                        // is not Serializable throws ClassCastException here, so the whole launch
                        // is abandoned.
                        myIntent.putExtra(key, (Serializable)intent.getExtras().get(key));
                    }
                }
                startActivity(myIntent);

            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    protected BaseMenuFragment getFragment() {
        return new HomePageFragment();
    }

    @Override
    protected Bundle getStartingBundle() {
        return null;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_frame;
    }

}
