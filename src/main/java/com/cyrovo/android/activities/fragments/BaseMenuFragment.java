/*
 * Base for menu-page fragments that supply a title resource, with menu-open notifications ignored
 * by default.
 */
package com.cyrovo.android.activities.fragments;

import android.support.annotation.StringRes;

public abstract class BaseMenuFragment extends BaseFragment {

    @StringRes
    public abstract int getPageTitleResId();

    public void onMenuOpened(boolean isOpened) {}


}
