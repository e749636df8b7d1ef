package com.cyrovo.android.activities.fragments;

import com.cyrovo.android.R;

/**
 * Page of EditUserProfileActivity. Nothing opens that activity and no request edits a profile, so
 * the page has no content of its own yet.
 */
public class EditUserProfileFragment extends BaseMenuFragment {

    public EditUserProfileFragment() {
    }

    @Override
    public int getPageTitleResId() {
        return R.string.activity_title_edit_uesr_profile;
    }

}
