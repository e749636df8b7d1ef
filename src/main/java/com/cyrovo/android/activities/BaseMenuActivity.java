package com.cyrovo.android.activities;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.cyrovo.android.R;
import com.cyrovo.android.adapters.MenuDrawerAdapter;
import com.cyrovo.android.objects.AppActionElement;
import com.cyrovo.android.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Activity class that provides a drawer menu
 */
public abstract class BaseMenuActivity extends BaseActivity {

    /**
     * Same value as the inherited LOG_TAG, which this field hides.
     */
    private final String LOG_TAG = getClass().getSimpleName();

    private DrawerLayout mDrawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    private void initDrawer() {

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        Toolbar actionBar = (Toolbar) findViewById(R.id.tool_bar);

        // Subclasses must set their content view before onPostCreate; both this call and the
        // findViewById calls depend on it.
        mDrawerLayout = getDrawerLayout();

        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                actionBar,                  /* nav drawer icon to replace 'Up' caret */
                R.string.act_menu_drawer_open_title,  /* "open drawer" description */
                R.string.act_menu_drawer_close_title  /* "close drawer" description */
        ) {

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        MenuDrawerAdapter menuAdapter = new
                MenuDrawerAdapter(
                this,
                R.layout.activity_menu_drawer_list_item,
                getMenuElements() == null ? new ArrayList<AppActionElement>() : getMenuElements(),
                new MenuListenerImpl());

        drawerList = (ListView) findViewById(R.id.activity_menu_left_drawer_list);
        drawerList.setAdapter(menuAdapter);

        // Posted so the toggle icon syncs after the drawer has restored its open or closed state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {

        // init the menu drawer
        initDrawer();

        super.onPostCreate(savedInstanceState);
    }

    /**
     * @return the list of elements that will be shown on the drawer menu
     */
    protected abstract List<AppActionElement> getMenuElements();

    /**
     * @return the default drawer menu elements' list
     */
    protected List<AppActionElement> getDefaultMenuElements() {

        // The three arrays are read by the same index. icons and actions need at least as many
        // entries as labels, and each action must name an AppAction constant, or valueOf throws
        // IllegalArgumentException.
        String[] labels = getResources().getStringArray(R.array.activity_menu_drawer_item_labels);
        TypedArray icons = getResources().obtainTypedArray(R.array.activity_menu_drawer_item_icons);
        String[] actions = getResources().getStringArray(R.array.activity_menu_drawer_actions);

        List<AppActionElement> elements = new ArrayList<>();
        AppActionElement ae;

        for (int i = 0 ; i < labels.length ; i ++) {
            ae = new AppActionElement(labels[i],
                    AppActionElement.AppAction.valueOf(actions[i]),
                    icons.getResourceId(i, i));
            elements.add(ae);
        }
        // A TypedArray must be recycled once it has been read.
        icons.recycle();

        return elements;
    }

    /**
     * @return the drawer layout for the current activity.
     * The implementation depends on the activity.
     */
    protected abstract DrawerLayout getDrawerLayout();

    private class MenuListenerImpl implements MenuDrawerAdapter.MenuListener {

        @Override
        public void onItemClicked(int pos, AppActionElement itemAction) {

            // Every click closes the drawer; the chosen action is only logged.
            mDrawerLayout.closeDrawer(drawerList);

            if (itemAction != null) {
                Log.d(LOG_TAG, itemAction.getLabel());
            }
        }
    }

}
