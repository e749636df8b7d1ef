package com.cyrovo.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Base of the app's dialogs: shows a dialog only when no other one is showing under the same tag,
 * and tells whether it is showing.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * True from showOnlyOnce until the dialog is dismissed; also covers the time before the show
     * transaction has run and the Dialog is on screen.
     */
    private boolean showRequested;

    /**
     * Shows this dialog under the tag, unless this dialog or another dialog under the same tag is
     * already showing.
     */
    public void showOnlyOnce(FragmentManager manager, String tag) {
        if (isShowing()) {
            return;
        }
        Fragment shown = manager.findFragmentByTag(tag);
        if (shown instanceof BaseDialogFragment && ((BaseDialogFragment) shown).isShowing()) {
            return;
        }
        showRequested = true;
        show(manager, tag);
    }

    /**
     * @return true while the dialog is on screen, or asked for and not yet created
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return showRequested || (dialog != null && dialog.isShowing());
    }

    /**
     * The app's dialogs keep their texts and listeners in fields, which the system cannot rebuild: one
     * it recreates from saved state closes instead of showing empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        showRequested = false;
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showRequested = false;
        super.onDismiss(dialog);
    }
}
