/*
 * Lets the user create a new advertisement, or edit or delete an existing one, for a video of the
 * channel stored in the saved user info. onCreateView reads the optional ad data and preselected
 * video id from the fragment arguments, wires the buttons and fields, prefills the form, and
 * starts an asynchronous fetch of the channel's video list. When the list arrives, it either opens
 * a picker or selects the video that matches the ad or the preselected id. The chosen Video is
 * kept as the tag of adv_video_list, which links the picker, the prefill path and saveAdv. Save
 * and delete each send one request, and on success a dialog closes the activity when tapped.
 */
package com.cyrovo.android.activities.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.cyrovo.android.R;
import com.cyrovo.android.application.CyrovoApplication;
import com.cyrovo.android.adapters.ListArrayAdapter;
import com.cyrovo.android.dialog.GenericDialog;
import com.cyrovo.android.dialog.ListDialog;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.network.workflows.request.AdvDeleteRequest;
import com.cyrovo.android.network.workflows.request.AdvEditRequest;
import com.cyrovo.android.network.workflows.request.GetChannelVideoListRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvMakeProposalResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoData;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoDataResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ChannelVideoListResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.utils.Log;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Without a channel in the user info, the screen only shows a dialog that closes the activity, and
 * none of the fields below are bound.
 */
public class EditAdvFragment extends BaseMenuFragment {

    private EditText adv_price;
    private EditText adv_duration_nofviews;
    private EditText adv_video_list;
    private TextView adv_duration_nofviews_label;
    private RadioButton adv_type_banner;
    private RadioButton adv_type_preroll;
    private SwitchCompat adv_onair;

    private Button btnAdvSave;
    private Button btnAdvDelete;
    private Button btnCancel;

    /**
     * A null value means create mode: prefillValues hides the delete area and saveAdv builds a new
     * object. A non-null value means edit mode.
     */
    private AdvVideoData advData;
    private Channel channel;

    /**
     * The picker dialog currently on screen, if any. It is dismissed before a new one replaces it
     * and again in onPause.
     */
    private ListDialog listDialog = null;

    /**
     * Holds the delete button. It is hidden in create mode, so deleteAdv is reached only when
     * advData came from the arguments.
     */
    private View delete_adv_container;

    /**
     * Stays null when there are no arguments. Bundle.getLong returns 0 for a missing key, so only
     * values greater than 0 are treated as a real preselection.
     */
    private Long inputVideoId;

    /*
       Image loader and Request queues
    */
    private RequestQueue mRequestQueue;
    /**
     * Uses an in-memory LruCache sized 10, so it holds at most 10 bitmaps keyed by URL and evicts
     * the least recently used one.
     */
    private ImageLoader mImageLoader;

    /**
     * The last video list returned by the server. It is null until the first successful response
     * and is replaced on each later one.
     */
    private ArrayList<Video> elements;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_adv, container, false);

        UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
        // The channel is required, because both the video list request and a new ad's channel id
        // come from it.
        if (userInfo != null && userInfo.getChannel() != null) {
            // Instantiate the RequestQueue.
            mRequestQueue = CyrovoApplication.getInstance().getRequestQueue();
            mImageLoader = new ImageLoader(mRequestQueue,
                    new ImageLoader.ImageCache() {
                        private final LruCache<String, Bitmap>
                                mCache = new LruCache<String, Bitmap>(10);

                        public void putBitmap(String url, Bitmap bitmap) {
                            mCache.put(url, bitmap);
                        }

                        public Bitmap getBitmap(String url) {
                            return mCache.get(url);
                        }
                    });

            this.channel = userInfo.getChannel();

            Bundle bundle = this.getArguments();
            if (bundle != null) {
                // getSerializable returns null when the key is absent, which leaves the fragment
                // in create mode.
                this.advData = (AdvVideoData) bundle.getSerializable("ADV_LIST_ELEMENT_DATA");
                this.inputVideoId = bundle.getLong("ADV_SELECTED_VIDEO_ID");
            }
            btnAdvSave = (Button) view.findViewById(R.id.btnAdvSave);
            btnAdvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveAdv();
                }
            });
            btnAdvDelete = (Button) view.findViewById(R.id.btnAdvDelete);
            btnAdvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAdv();
                }
            });
            btnCancel = (Button) view.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            adv_duration_nofviews_label = (TextView) view.findViewById(R.id.adv_duration_nofviews_label);
            // This is only the starting label. The setChecked calls in prefillValues trigger
            // changeTypeLabel, which sets the label for the real type.
            adv_duration_nofviews_label.setText(getString(R.string.ui_text_edit_adv_duration));
            adv_price = (EditText) view.findViewById(R.id.adv_price);
            adv_duration_nofviews = (EditText) view.findViewById(R.id.adv_duration_nofviews);
            adv_type_banner = (RadioButton) view.findViewById(R.id.adv_type_banner);
            // Both radio listeners pass the banner button's state, so the label follows the
            // selected type whichever button fired.
            adv_type_banner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    changeTypeLabel(adv_type_banner.isChecked());
                }
            });
            adv_type_preroll = (RadioButton) view.findViewById(R.id.adv_type_preroll);
            adv_type_preroll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    changeTypeLabel(adv_type_banner.isChecked());
                }
            });
            adv_onair = (SwitchCompat) view.findViewById(R.id.adv_onair);
            adv_video_list = (EditText) view.findViewById(R.id.adv_video_list);
            // Each tap fetches the list again and opens the picker once it arrives, so the choices
            // match the channel's current videos.
            adv_video_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getChannelVideoList(true);
                }
            });
            delete_adv_container = view.findViewById(R.id.delete_adv_container);

            // Prefilling runs first and video selection comes later, from the asynchronous list
            // response.
            prefillValues();
            doLoadVideoList();
        } else {
            // A previous dialog is dismissed before the field is overwritten, so no shown dialog
            // loses its reference.
            if (genericDialog != null && genericDialog.isShowing()) {
                genericDialog.dismiss();
            }
            this.genericDialog = new GenericDialog(true, true, getString(R.string.section_not_available_dialog_body),
                    getString(R.string.section_not_available_dialog_title),
                    "Ok", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            }, null, getActivity());
            this.genericDialog.showOnlyOnce(getFragmentManager(), "INFOTAG");
        }
        return view;
    }

    /**
     * Clears the shared count field and refills it from advData for the chosen type, so a value
     * typed by hand is lost on a switch. Example: editing a banner with 500 impressions and
     * switching to preroll shows the stored hour duration, or nothing if none is stored. Switching
     * back shows 500 again.
     */
    private void changeTypeLabel(boolean isBanner) {
        adv_duration_nofviews.setText("");
        if ( isBanner) {
            this.adv_duration_nofviews_label.setText(this.getString(R.string.ui_text_edit_number_of_views));
            this.adv_duration_nofviews.setHint(this.getString(R.string.hint_adv_number_of_views));
            if (advData != null && advData.getImpressions() != null) {
                this.adv_duration_nofviews.setText("" + advData.getImpressions());
            }
        } else {
            this.adv_duration_nofviews_label.setText(this.getString(R.string.ui_text_edit_adv_duration));
            this.adv_duration_nofviews.setHint(this.getString(R.string.hint_adv_duration));
            if(advData != null && advData.getHourDuration() != null) {
                this.adv_duration_nofviews.setText("" + advData.getHourDuration());
            }
        }
    }

    /**
     * Sends the whole advData loaded from the arguments. The success dialog uses the update
     * message as its body and the delete message as its title, and tapping OK closes the activity.
     */
    private void deleteAdv () {
        AdvDeleteRequest request = new AdvDeleteRequest(this.getActivity());
        request.setAdvVideoData(advData);
        request.setListener(new RequestListener<AdvVideoDataResponse>() {
            @Override
            public void requestDidResponseWithSuccess(AdvVideoDataResponse result) {
                showLoadingDialog(false);
                // No dialog appears when checkServerResponse rejects the result.
                if (checkServerResponse(result)) {
                    if ( genericDialog != null && genericDialog.isShowing()) {
                        genericDialog.dismiss();
                    }
                    genericDialog = new GenericDialog(true, true, getString(R.string.dialog_success_adv_update_message),
                            getString(R.string.dialog_success_adv_delete_message),
                            "Ok", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            genericDialog.dismiss();
                            getActivity().finish();
                        }
                    }, null, getActivity());
                    genericDialog.showOnlyOnce(getFragmentManager(), "INFOTAG");
                }
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                showLoadingDialog(false);
                // showErrorMessage is given the error's description text.
                Log.d("", "requestDidResponseWithError error[" + error + "]");
                showErrorMessage(error.getErrorDescription());
            }
        });
        request.execute();
    }

    /**
     * Sends an edit request for both new and existing ads, and the server result decides what
     * happens next.
     */
    private void saveAdv () {
        // The defaults are set before validation. If validation then fails, advData stays non-null
        // and a later save keeps the first timestamp.
        if ( advData == null ) {
            advData = new AdvVideoData();

            TimeZone tz = TimeZone.getTimeZone("UTC");
            // The pattern has minute precision and no seconds, and the formatter is set to UTC, so
            // the literal Z matches the time that is written.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
            df.setTimeZone(tz);
            String nowAsISO = df.format(new Date());
            advData.setDataAuction(nowAsISO);
            advData.setIdChannel(channel.getChannelId());
            // The currency string is sent exactly as written, trailing spaces included.
            advData.setValuta("EUR       ");
            advData.setIdUATAuction(0L);
        }

        // Check for required fields
        if (!checkRequiredField(adv_video_list.getTag(), Video.class, "Video") &&
            !checkRequiredField(adv_price.getText().toString(), this.getString(R.string.hint_adv_price)) &&
            !(adv_type_banner.isChecked()?
                checkRequiredField(adv_duration_nofviews.getText().toString(), this.getString(R.string.hint_adv_number_of_views)):
                checkRequiredField(adv_duration_nofviews.getText().toString(), this.getString(R.string.hint_adv_duration))
        ))
        {
            // The user info is read again here, and its username is stored as the auction email.
            UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();

            advData.setIsProducer(true);
            // Each checkRequiredField returns true when the field is missing, hence the negations.
            // Because && short-circuits, checks stop at the first failure, in the order video,
            // price, then count. So only one error message is shown at a time.
            advData.setEmailAuction(userInfo.getUsername());
            // Goal and start price get the same value. BigDecimal needs plain decimal text such as
            // "12.50"; text that is not a number is asked for again like a missing field.
            String field = this.getString(R.string.hint_adv_price);
            try {
                advData.setPrezzoGoal(new BigDecimal(adv_price.getText().toString()));
                advData.setPrezzoStart(new BigDecimal(adv_price.getText().toString()));
                // The field name changes only after both prices parse. A NumberFormatException
                // therefore names the price or the count, whichever failed. Example: price "12.50"
                // with duration "abc" reports the duration hint. Text that overflows int, such as
                // "99999999999", is reported the same way.
                field = this.getString(adv_type_banner.isChecked() ? R.string.hint_adv_number_of_views : R.string.hint_adv_duration);
                if (adv_type_banner.isChecked()) {
                    // If the count fails to parse, the prices already written into advData stay
                    // there, because the method returns without undoing them.
                    advData.setImpressions(Integer.parseInt(adv_duration_nofviews.getText().toString()));
                    // Only the count that matches the type is sent, and the other one is set to
                    // null.
                    advData.setHourDuration(null);
                } else {
                    advData.setHourDuration(Integer.parseInt(adv_duration_nofviews.getText().toString()));
                    advData.setImpressions(null);
                }
            } catch (NumberFormatException e) {
                showErrorMessage(String.format(getString(R.string.missing_required_field), field));
                return;
            }

            // The earlier check guarantees that the tag is a Video, so this cast cannot fail here.
            advData.setIdSource(((Video) adv_video_list.getTag()).getVideoId());
            // The impression flag is true for a banner and false for a preroll. prefillValues
            // reads the same flag to restore the type.
            advData.setImpression(adv_type_banner.isChecked()?true:false);
            advData.setPub(adv_onair.isChecked());

            AdvEditRequest advEditRequest = new AdvEditRequest(this.getActivity());
            advEditRequest.setAdvVideoData(advData);
            advEditRequest.setListener(new RequestListener<AdvMakeProposalResponse>() {
                @Override
                public void requestDidResponseWithSuccess(AdvMakeProposalResponse result) {
                    Log.d("", "requestDidResponseWithSuccess result[" + result + "]");
                    showLoadingDialog(false);
                    if (checkServerResponse(result)) {
                        
                        if ( genericDialog != null && genericDialog.isShowing()) {
                            genericDialog.dismiss();
                        }
                        // Tapping OK dismisses the dialog and ends the activity, which returns the
                        // user to the previous screen.
                        genericDialog = new GenericDialog(true, true, getString(R.string.dialog_success_adv_update_message),
                                getString(R.string.dialog_success_adv_create_title),
                                "Ok", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                genericDialog.dismiss();
                                getActivity().finish();
                            }
                        }, null, getActivity());
                        genericDialog.showOnlyOnce(getFragmentManager(), "INFOTAG");
                    }
                }

                @Override
                public void requestDidResponseWithError(ResponseError error) {
                    showLoadingDialog(false);
                    Log.d("", "requestDidResponseWithError error[" + error + "]");
                    showErrorMessage(error.getErrorDescription());
                }
            });
            advEditRequest.execute();
        }
    }

    /**
     * Sets the type first, which fires changeTypeLabel, then writes the price and the count that
     * matches the type.
     */
    private void prefillValues () {
        if ( advData == null ) {
            this.delete_adv_container.setVisibility(View.GONE);
            adv_type_banner.setChecked(true);
        } else {
            this.delete_adv_container.setVisibility(View.VISIBLE);

            // Each branch checks a different button, which fires that button's listener and sets
            // the label and hint.
            if (advData.getImpression()) {
                adv_type_banner.setChecked(true);
            } else {
                adv_type_preroll.setChecked(true);
            }
            adv_price.setText(""+advData.getPrezzoGoal());

            if (advData.getImpression()) {
                adv_duration_nofviews.setText("" + advData.getImpressions());
            } else {
                adv_duration_nofviews.setText("" + advData.getHourDuration());
            }
            // A null pub value leaves the switch as the layout defines it.
            if (advData.getPub() != null) {
                adv_onair.setChecked(advData.getPub());
            }
        }
    }

    /**
     * Returns true when the text is null, empty or whitespace only, and shows the missing-field
     * message with fieldName filled in.
     */
    private boolean checkRequiredField ( String textToCheck, String fieldName ) {
        boolean retVal = false;
        if ( textToCheck == null || textToCheck.trim().equalsIgnoreCase("") ) {
            showErrorMessage(String.format(getString(R.string.missing_required_field), fieldName));
            retVal = true;
        }
        return retVal;
    }

    /**
     * Returns true, after showing the message, when the value is null or not an instance of
     * objType. An empty video field has a null tag and fails this check.
     */
    private boolean checkRequiredField ( Object objectToCkeck, Class objType, String fieldName ) {
        boolean retVal = false;
        if (objectToCkeck == null || !objType.isInstance(objectToCkeck) ) {
            showErrorMessage(String.format(getString(R.string.missing_required_field), fieldName));
            retVal = true;
        }
        return retVal;
    }

    /**
     * Unlike the required check, null passes here. Only a non-null value of the wrong type is
     * reported and returns true.
     */
    private boolean checkOptionalField ( Object objectToCkeck, Class objType, String fieldName ) {
        boolean retVal = false;
        if (objectToCkeck != null && !objType.isInstance(objectToCkeck) ) {
            showErrorMessage(String.format(getString(R.string.missing_required_field), fieldName));
            retVal = true;
        }
        return retVal;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the picker when the fragment pauses, so it does not stay on screen.
        if (listDialog != null && listDialog.isShowing()) {
            listDialog.dismiss();
        }
    }

    @Override
    public int getPageTitleResId() {
        return R.string.activity_title_edit_adv;
    }

    /**
     * Loads the list without opening the picker, so a video can be preselected for edit mode or
     * from the arguments.
     */
    private void doLoadVideoList() {
        getChannelVideoList(false);
    }

    /**
     * Does nothing until a list has loaded. The adapter shows the list held in elements.
     */
    private void showVideoList() {
        if (this.elements != null) {

            ListArrayAdapter listaVideoArrayAdapter = new ListArrayAdapter(this.getActivity(), this.elements);

            if (listDialog != null && listDialog.isShowing()) {
                listDialog.dismiss();
            }
            listDialog = new ListDialog(true, true, getString(R.string.dialog_list_video_category_title)
                    , new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // legge l'elemento selezionato
                    Object obj = ((ListArrayAdapter) adapterView.getAdapter()).getItem(i);
                    setSelectedVideo((Video)obj);
                    if (listDialog != null) {
                        listDialog.dismiss();
                    }
                }
            }, listaVideoArrayAdapter, this.getActivity());
            // This dialog uses the activity's support fragment manager, while the info dialogs use
            // getFragmentManager.
            listDialog.showOnlyOnce(this.getActivity().getSupportFragmentManager(), "LIST_DIALOG");
        }
    }

    /**
     * Does nothing without a channel. With showList true, a successful response opens the picker.
     * Otherwise it selects the ad's source video, or else the preselected video id.
     */
    private void getChannelVideoList(final boolean showList) {
        if (channel != null) {
            GetChannelVideoListRequest getChannelVideoListRequest = new GetChannelVideoListRequest(this.getContext());
            getChannelVideoListRequest.setChannelId(channel.getChannelId());
            getChannelVideoListRequest.setListener(new RequestListener<ChannelVideoListResponse>() {
                @Override
                public void requestDidResponseWithSuccess(ChannelVideoListResponse result) {
                    Log.d("", "requestDidResponseWithSuccess result[" + result + "]");
                    showLoadingDialog(false);
                    if (checkServerResponse(result)) {
                        if (result != null && result.getResultObj() != null) {
                            elements = result.getResultObj();
                            if (showList) {
                                showVideoList();
                            } else {
                                // An ad being edited takes priority over inputVideoId.
                                if ( advData != null ) {
                                    setSelectedVideo(advData.getIdSource().longValue());
                                } else if ( inputVideoId != null && inputVideoId > 0 ) {
                                    setSelectedVideo(inputVideoId.longValue());
                                }
                            }
                        }
                    }
                }

                @Override
                public void requestDidResponseWithError(ResponseError error) {
                    showLoadingDialog(false);
                    showErrorMessage(error.getErrorDescription());
                    Log.d("", "requestDidResponseWithError error[" + error + "]");
                }
            });
            // The loading dialog is shown only when a video was preselected, but both callbacks
            // hide it.
            if ( inputVideoId != null && inputVideoId > 0 ) {
                showLoadingDialog(true);
            }
            getChannelVideoListRequest.execute();
        }
    }

    /**
     * Linear search of the loaded list. With no match, or no list yet, the field is left
     * unchanged.
     */
    private void setSelectedVideo(long id) {
        if (elements != null && elements.size() > 0) {
            for(Video video: elements) {
                if (video.getVideoId() == id) {
                    setSelectedVideo(video);
                    return;
                }
            }
        }
    }

    /**
     * The title is what the user sees, and the Video tag is what saveAdv validates and reads the
     * id from.
     */
    private void setSelectedVideo( Video video ) {
        adv_video_list.setText(video.getVideoTitle());
        adv_video_list.setTag(video);
    }
}
