/*
 * Builds a dialog fragment from the list_dialog layout, with no window title bar, an optional
 * title and a ListView whose rows come from the caller's ArrayAdapter. The constructor stores the
 * adapter, the item-click listener and the cancel flags. onCreateDialog wires them into the views,
 * and onCreateView re-applies the flags before the superclass builds the view.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovo.android.R;

public class ListDialog extends BaseDialogFragment {

    public final static String TAG = "ListDialog";
    Handler handler;
    Context context;
    boolean canceledOnTouchOutside;
    boolean cancellable;
    private ListView lista;
    private String title;
    private AdapterView.OnItemClickListener listener;
    private ArrayAdapter arrayAdapter;

    public ListDialog() {
    }

    /**
     * The type parameter only ties the adapter's element type at the call site; the field keeps
     * the adapter raw. A null listener leaves the rows without a click handler.
     */
    @SuppressLint("ValidFragment")
    public <T> ListDialog(boolean _canceledOnTouchOutside, boolean _cancellable,
                          final String title,
                          AdapterView.OnItemClickListener _listener,
                          ArrayAdapter<T> _arrayAdapter, Context context) {
        this.canceledOnTouchOutside = _canceledOnTouchOutside;
        this.cancellable = _cancellable;
        this.listener = _listener;
        this.arrayAdapter = _arrayAdapter;
        this.context = context;
        this.title = title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.list_dialog);

            /* title the dialog */
        TextView t = (TextView) dialog.findViewById(R.id.popupTitle);
        // A null or empty title hides the title view instead of showing a blank header.
        if (this.title != null && !this.title.equalsIgnoreCase("")) {
            t.setText(title);
            t.setVisibility(View.VISIBLE);
        } else {
            t.setVisibility(View.GONE);
        }

        lista = (ListView) dialog.findViewById(R.id.lista);
        // The listener receives the tapped position and row view; closing the dialog after a pick
        // is left to it.
        lista.setOnItemClickListener(listener);
        lista.setAdapter(arrayAdapter);


        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancellable);
        // The flag is set on both the Dialog and the fragment because DialogFragment copies its
        // own flag onto the dialog.
        setCancelable(cancellable);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancellable);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
