/*
 * Collects a free proposal for one video (name, email, amount, number and type) and sends it to
 * the server. onCreateView inflates the form, reads the video id from the arguments, sets up the
 * type picker with two fixed choices, fills in and locks the email from stored user info, and
 * wires the buttons. sendProposal parses the amount, builds the request, shows a loading dialog
 * and runs the request. Its listener hides the loading dialog, then shows either a success dialog
 * that closes the activity or an error message. The picker dialog is kept in a field so it can be
 * replaced, or dismissed on pause.
 */
package com.cyrovo.android.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrovo.android.R;
import com.cyrovo.android.adapters.ListArrayAdapter;
import com.cyrovo.android.dialog.GenericDialog;
import com.cyrovo.android.dialog.ListDialog;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.network.workflows.request.AdvMakeFreePropRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvMakeFreeProposalRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvMakeFreeProposalResponse;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class AdvCreateFreeProposalFragment extends BaseMenuFragment {
    /**
     * Stays null when the fragment has no arguments bundle, and is sent as is in that case.
     */
    private Long videoId;
    private EditText adv_create_prop_name;
    private EditText adv_create_prop_mail;
    private EditText adv_create_prop_price;
    private EditText adv_create_prop_number;
    private EditText adv_create_prop_type;
    private Button btnCancel;
    private Button btnSendProp;
    private TextView adv_create_prop_number_label;
    /**
     * Choices offered by the type picker; refilled each time the view is created.
     */
    private List<String> types = new ArrayList<String>();
    /**
     * Picker dialog currently in use, or null until the picker is first opened.
     */
    private ListDialog listDialog = null;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_adv_create_proposal, container, false);

        Bundle args= this.getArguments();
        if(args != null) {
            // If the bundle exists but lacks this key, Bundle.getLong returns 0.
            videoId = args.getLong("EXTRA_VIDEO_ID");
        }

        adv_create_prop_name = (EditText) v.findViewById(R.id.adv_create_prop_name);
        adv_create_prop_mail = (EditText) v.findViewById(R.id.adv_create_prop_mail);
        adv_create_prop_price = (EditText) v.findViewById(R.id.adv_create_prop_price);
        adv_create_prop_number = (EditText) v.findViewById(R.id.adv_create_prop_number);
        adv_create_prop_number_label = (TextView) v.findViewById(R.id.adv_create_prop_number_label);
        adv_create_prop_type = (EditText) v.findViewById(R.id.adv_create_prop_type);

        // The fragment can outlive its view, so clearing first stops a recreated view from adding
        // "Banner" and "Video" a second time.
        types.clear();
        types.add("Banner");
        types.add("Video");

        adv_create_prop_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypes(types);
            }
        });
        // Banner is the default; changeType runs now so the number field's hint and label match
        // the preselected type.
        adv_create_prop_type.setTag("Banner");
        adv_create_prop_type.setText("Banner");
        changeType("Banner");

        btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        btnSendProp = (Button) v.findViewById(R.id.btnSendProp);
        btnSendProp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendProposal();
            }
        });

        // A stored username fills the email field and makes it read-only; without one the user
        // types the email.
        UserInfo user = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
        if(user != null) {
            if(user.getUsername() != null) {
                adv_create_prop_mail.setText(user.getUsername());
                adv_create_prop_mail.setEnabled(false);
            }
        }

        return v;
    }

    private void sendProposal() {
        AdvMakeFreePropRequest request = new AdvMakeFreePropRequest(getActivity());

        AdvMakeFreeProposalRequest propRequest = new AdvMakeFreeProposalRequest();

        // Fixed symbols make parsing ignore the device locale, so "1,234.5" always parses to
        // 1234.5 and never as a comma-decimal number.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(',');
        symbols.setDecimalSeparator('.');

        String pattern = "#,##0.0#";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, symbols);
        // parse then returns a BigDecimal, which the cast below depends on.
        decimalFormat.setParseBigDecimal(true);

        try {
            BigDecimal result = (BigDecimal) decimalFormat.parse(adv_create_prop_price.getText().toString());
            propRequest.setAmount(result);
        } catch (ParseException e) {
            e.printStackTrace();
            showErrorMessage(String.format(getString(R.string.missing_required_field), getString(R.string.hint_adv_price)));
            return;
        }
        // The type is sent as the displayed text, "Banner" or "Video".
        propRequest.setTipo(adv_create_prop_type.getText().toString());
        propRequest.setEmail(adv_create_prop_mail.getText().toString());
        propRequest.setIdvideo(videoId);
        propRequest.setNominativo(adv_create_prop_name.getText().toString());
        // An empty number field is sent as 0.
        propRequest.setNumero(!adv_create_prop_number.getText().toString().isEmpty() ? Long.parseLong(adv_create_prop_number.getText().toString()) : 0);

        request.setAdvMakeFreeProposalRequest(propRequest);

        request.setListener(new RequestListener<AdvMakeFreeProposalResponse>() {
            @Override
            public void requestDidResponseWithSuccess(AdvMakeFreeProposalResponse makeFreeProposalResponse) {
                // Hidden before the response check, so the loading dialog also closes when
                // checkServerResponse rejects the response.
                showLoadingDialog(false);

                if(!checkServerResponse(makeFreeProposalResponse)) {
                    return;
                }

                // Any dialog already showing is closed before the field is overwritten, so no
                // older dialog is left open without a reference.
                if(genericDialog != null && genericDialog.isShowing()) {
                    genericDialog.dismiss();
                }

                // Pressing Ok closes the dialog and finishes the activity, which ends the screen
                // after a successful send.
                genericDialog = new GenericDialog(true, true, getString(R.string.adv_free_pop_success), getString(R.string.adv_free_pop_success_title), "Ok", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        genericDialog.dismiss();
                        getActivity().finish();
                    }
                }, null, getActivity());
                genericDialog.showOnlyOnce(getFragmentManager(), "INFOTAG");
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                showLoadingDialog(false);

                // The error is shown from its error code only.
                showErrorMessage(error.getErrorCode());
            }
        });

        // The loading dialog is shown just before execution; each listener callback hides it
        // again.
        showLoadingDialog(true);
        request.execute();
    }

    /**
     * Only "banner", ignoring case, selects the _i hint and label; any other value, including
     * "Video", selects the _h strings.
     */
    private void changeType(String type) {
        if(type.equalsIgnoreCase("banner")) {
            adv_create_prop_number.setHint(R.string.hint_adv_create_prop_number_i);
            adv_create_prop_number_label.setText(R.string.adv_create_prop_number_i);
        } else {
            adv_create_prop_number.setHint(R.string.hint_adv_create_prop_number_h);
            adv_create_prop_number_label.setText(R.string.adv_create_prop_number_h);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes an open picker when the fragment pauses, so no dialog is left open.
        if(listDialog != null && listDialog.isShowing()) {
            listDialog.dismiss();
        }
    }

    @Override
    public int getPageTitleResId() {
        return R.string.activity_title_edit_video_data;
    }

    /**
     * Does nothing for a null list. Otherwise it closes any picker still showing and opens a new
     * one built from the given list.
     */
    private void showTypes(List<String> tipi) {
        if(tipi != null) {
            ListArrayAdapter listaTypesArrayAdapter = new ListArrayAdapter(getActivity(),tipi);

            if(listDialog != null) {
                if(listDialog.isShowing()) {
                    listDialog.dismiss();
                }
            }

            listDialog = new ListDialog(true, true, this.getString(R.string.dialog_list_video_category_title), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen item comes from the clicked list's own adapter, so it matches
                    // exactly what the dialog showed.
                    ListArrayAdapter adapter = (ListArrayAdapter) parent.getAdapter();
                    String tipo = (String) adapter.getItem(position);
                    // Text and tag are both updated so they stay equal, as they were set at
                    // creation.
                    adv_create_prop_type.setText(tipo);
                    adv_create_prop_type.setTag(tipo);
                    changeType(tipo);
                    if(listDialog != null) {
                        listDialog.dismiss();
                    }
                }
            }, listaTypesArrayAdapter, getActivity());
            // Shown through the activity's support fragment manager under a fixed tag.
            listDialog.showOnlyOnce(getActivity().getSupportFragmentManager(), "LIST_DIALOG");
        }
    }
}
