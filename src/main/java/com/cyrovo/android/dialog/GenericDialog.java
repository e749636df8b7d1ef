/*
 * Builds a dialog fragment from the generic_dialog layout, with no window title bar and a
 * transparent window background, showing an optional title, a message and up to two buttons. All
 * content comes in through the second constructor and is held in fields. onCreateDialog reads
 * those fields to decide what is shown, onCreateView re-applies the cancel flags, and onStart
 * stretches the window to full width. A button appears only when its click listener is given, and
 * a click does only what that listener does, including whether the dialog closes.
 */
package com.cyrovo.android.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyrovo.android.R;

public class GenericDialog extends BaseDialogFragment {

    public final static String TAG = "GenericDialog";
    private TextView msgtext;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    private String message;
    private String title;
    Handler handler;
    Button okBtn;
    Context context;
    boolean canceledOnTouchOutside;
    boolean cancellable;
    private String okText = null;
    private String cancelText = null;

    /**
     * The framework can recreate the fragment through this no-argument constructor. An instance
     * made this way has null listeners, texts and title and false flags, so it shows no buttons,
     * no title and the generic error text, and it cannot be cancelled.
     */
    public GenericDialog() {

    }

    /**
     * The lint suppression allows a fragment constructor with arguments. A null okText or
     * cancelText keeps the layout's own button label, and a null listener hides that button.
     */
    @SuppressLint("ValidFragment")
    public GenericDialog(boolean _canceledOnTouchOutside, boolean _cancellable,
                         final String _message, final String title, final String okText, final String cancelText, View.OnClickListener _okListener,
                         View.OnClickListener _cancelListener,
                         Context context) {
        canceledOnTouchOutside = _canceledOnTouchOutside;
        cancellable = _cancellable;
        okListener = _okListener;
        cancelListener = _cancelListener;
        message = _message;
        this.context = context;
        this.title = title;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then; the width fills the screen and
        // the height follows the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        // The title feature must be requested before setContentView, as Window.requestFeature
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.generic_dialog);

        ViewGroup leftBtnContainer = (ViewGroup) dialog.findViewById(R.id.leftButtonContainer);
        ViewGroup rightBtnContainer = (ViewGroup) dialog.findViewById(R.id.rightButtonContainer);

        /* title the dialog */

        TextView t = (TextView) dialog.findViewById(R.id.popupTitle);
        // equalsIgnoreCase("") only tests for an empty string, so a null or empty title hides the
        // title view.
        if (this.title != null && !this.title.equalsIgnoreCase("")) {
            t.setText(title);
            t.setVisibility(View.VISIBLE);
        } else {
            t.setVisibility(View.GONE);
        }


        okBtn = (Button) dialog.findViewById(R.id.okBtn);
        okBtn.setEnabled(true);

        // The enclosing container is hidden along with the button, and GONE makes that slot take
        // no space.
        if (okListener != null) {
            okBtn.setVisibility(View.VISIBLE);
            leftBtnContainer.setVisibility(View.VISIBLE);
            okBtn.setEnabled(true);
            okBtn.setOnClickListener(okListener);
            if (this.okText != null) {
                okBtn.setText(okText);
            }
        } else {
            okBtn.setVisibility(View.GONE);
            leftBtnContainer.setVisibility(View.GONE);
            okBtn.setEnabled(false);
        }

        Button cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);
        if (cancelListener != null) {
            cancelBtn.setVisibility(View.VISIBLE);
            rightBtnContainer.setVisibility(View.VISIBLE);
            cancelBtn.setEnabled(true);
            cancelBtn.setOnClickListener(cancelListener);
            if (this.cancelText != null) {
                cancelBtn.setText(cancelText);
            }
        } else {
            cancelBtn.setVisibility(View.GONE);
            rightBtnContainer.setVisibility(View.GONE);
            cancelBtn.setEnabled(false);
        }

        TextView msgtext = (TextView) dialog.findViewById(R.id.msgtext);
        // A null message falls back to the generic error string. An empty message hides the text
        // view but still sets empty text on it.
        if (message != null) {
            if (message.equalsIgnoreCase("")) {
                msgtext.setVisibility(View.GONE);
            }
            msgtext.setText(message);
        } else {
            msgtext.setText(getString(R.string.error_generic));
        }


        // The flag is set on the fragment as well as the Dialog, because DialogFragment copies its
        // own cancelable flag onto the dialog and would overwrite a value set only on the Dialog.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancellable);
        setCancelable(cancellable);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Repeats both flags on the dialog from getDialog() just before the superclass builds the
        // view, keeping them in line with the fragment's setting.
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancellable);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
