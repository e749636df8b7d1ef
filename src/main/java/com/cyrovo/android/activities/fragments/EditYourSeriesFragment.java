/*
 * Screen where the signed-in user picks one of their channel's series and edits its title,
 * description, tags, category and two flags, then sends the update to the server. On creation it
 * reads the stored user info. With a channel, it wires the views and starts two requests: one
 * loads the series list and selects the first series, the other loads the categories and matches
 * the selected series' category id. Without a channel, it shows a dialog whose button finishes the
 * activity. The chosen series and category live in the view tags of videoSeries and
 * cyrovo_series_category, which saveSeries reads back. The isEdit flag is shared by series
 * selection, the tag text watcher and setTag to decide when tag words become image chips.
 */
package com.cyrovo.android.activities.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.cyrovo.android.network.workflows.request.GetCategoriesRequest;
import com.cyrovo.android.network.workflows.request.GetSeriesByChannelRequest;
import com.cyrovo.android.network.workflows.request.UpdateSeriesRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ChannelResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.CompactCategory;
import com.cyrovo.android.objects.businnessObjects.serverObjects.CompactCategoryListResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Series;
import com.cyrovo.android.objects.businnessObjects.serverObjects.SeriesListResponse;
import com.cyrovo.android.utils.Log;
import com.cyrovo.android.views.common.CyrovoEditText;

import java.util.ArrayList;
import java.util.List;

public class EditYourSeriesFragment extends BaseMenuFragment {

    /**
     * Clicking it opens the series list; its view tag holds the selected Series, set in
     * setSelectedSeries and read by saveSeries and by the category reply.
     */
    private EditText videoSeries;
    private EditText cyrovo_series_tag;
    /**
     * Its view tag holds the chosen CompactCategory, which saveSeries type-checks before casting.
     */
    private EditText cyrovo_series_category;
    private EditText cyrovo_series_description;
    private EditText cyrovo_series_title;
    private SwitchCompat cyrovo_series_over18;
    private SwitchCompat cyrovo_series_onair;


    /**
     * Starts empty and is replaced only by a non-null server result, so setSelectedCategory(Long)
     * does nothing until categories arrive.
     */
    private List<CompactCategory> categories = new ArrayList<>();

    private Button btnSaveSeriesData;

    /**
     * One dialog serves both the series list and the category list; an open one is dismissed
     * before a new one replaces it, and onPause dismisses it.
     */
    private ListDialog listDialog = null;
    /**
     * Stays null until the series request succeeds; showSeriesList treats null as a sign to fetch
     * first.
     */
    private List<Series> series = null;
    private Channel channel;

    /**
     * Set when screen density is at least 3.0; setTag then doubles each chip drawable's bounds.
     */
    private boolean isTwise = false;
    /**
     * True while the tag text comes from a selected series, so afterTextChanged builds chips;
     * setTag sets it false, after which only typed spaces in onTextChanged build chips.
     */
    private boolean isEdit = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_your_series_data, container, false);

        // For example, a density of 3.0 sets isTwise, so a chip measured at 60x30 is drawn at
        // 120x60.
        if (getResources().getDisplayMetrics().density >= 3.0) {
            isTwise = true;
        }

        // The channel is required because getSeriesList sends its channel id.
        UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();

        if (userInfo != null && userInfo.getChannel() != null) {
            channel = userInfo.getChannel();

            videoSeries = (EditText) view.findViewById(R.id.cyrovo_video_series);
            videoSeries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSeriesList();
                }
            });

            cyrovo_series_over18 = (SwitchCompat) view.findViewById(R.id.cyrovo_series_over18);
            // A hidden switch is still checked from the series and its state is still saved.
            boolean over18Available = getResources().getBoolean(R.bool.over18_available);
            cyrovo_series_over18.setVisibility(over18Available ? View.VISIBLE : View.GONE);

            cyrovo_series_onair = (SwitchCompat) view.findViewById(R.id.cyrovo_series_onair);
            boolean onairAvailable = getResources().getBoolean(R.bool.onair_available);
            cyrovo_series_onair.setVisibility(onairAvailable ? View.VISIBLE : View.GONE);

            cyrovo_series_title = (EditText) view.findViewById(R.id.cyrovo_series_title);

            cyrovo_series_description = (EditText) view.findViewById(R.id.cyrovo_series_description);

            cyrovo_series_tag = (EditText) view.findViewById(R.id.cyrovo_series_tag);
            cyrovo_series_tag.setRawInputType(InputType.TYPE_CLASS_TEXT);
            // With a null event, DONE clears focus and hides the keyboard, NEXT and GO are
            // consumed with no action, and other actions go to the system; with an event, only
            // IME_NULL enters are consumed (down and up alike), and nothing else is done.
            cyrovo_series_tag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    if (event == null) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // Capture soft enters in a singleLine EditText that is the last EditText.
                            cyrovo_series_tag.clearFocus();

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        } else if (actionId == EditorInfo.IME_ACTION_NEXT
                                || actionId == EditorInfo.IME_ACTION_GO) {
                            // Capture soft enters in other singleLine EditTexts
                        } else {
                            return false;
                        }  // Let system handle all other null KeyEvents
                    } else if (actionId == EditorInfo.IME_NULL) {
                        // Capture most soft enters in multi-line EditTexts and all hard enters.
                        // They supply a zero actionId and a valid KeyEvent rather than
                        // a non-zero actionId and a null event like the previous cases.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        }
                    } else {
                        // We let the system handle it when the listener is triggered by something that wasn't an enter.
                        return false;
                    }
                    return true;  // Consume the event
                }
            });
            cyrovo_series_tag.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Acts only after chips exist and only on inserted text. For example, typing a
                    // space after "cat" gives start 3 and count 1, and s.charAt(3) is ' ', so
                    // setTag turns "cat" into a chip. When setTag itself sets the chip text, start
                    // is 0 and the first character is not a space, so it does not recurse.
                    if (count >= 1 && !isEdit) {
                        if (!Character.isSpaceChar(s.charAt(0))) {
                            if (s.charAt(start) == ' ') {
                                setTag();
                            }
                        } else {
                            // Text that starts with a space character is wiped; the clear reaches
                            // onTextChanged with count 0, so this branch does not run again.
                            cyrovo_series_tag.getText().clear();
                            cyrovo_series_tag.setSelection(0);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs only while isEdit is true, which covers the tag text set from the
                    // server in setSelectedSeries. setTag clears isEdit before its own setText, so
                    // that setText does not come back through here. Once chips are built, typed
                    // chips are made by a typed space in onTextChanged.
                    if (isEdit)
                        setTag();
                }

            });


            // Clicking the category field opens the category list instead of editing text.
            cyrovo_series_category = (CyrovoEditText) view.findViewById(R.id.cyrovo_series_category);
            cyrovo_series_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCategoryList();
                }
            });

            btnSaveSeriesData = (Button) view.findViewById(R.id.btnSaveSeriesData);
            btnSaveSeriesData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSeries();
                }
            });


            // The two replies may arrive in either order. If series comes first, setSelectedSeries
            // finds no categories yet and the category reply fills in the category. If categories
            // come first, the videoSeries tag is still null and the series reply sets the
            // category.
            doLoadSeries();
            doLoadCategories();

        } else {
            // Any showing genericDialog is dismissed before a new one replaces it.
            if (genericDialog != null && genericDialog.isShowing()) {
                genericDialog.dismiss();
            }

            // The OK button finishes the host activity, so the screen cannot be used without a
            // channel; the view is still returned with none of its fields wired.
            genericDialog = new GenericDialog(true, true, getString(R.string.section_not_available_dialog_body), getString(R.string.section_not_available_dialog_title), "Ok", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            }, null, getActivity());
            genericDialog.showOnlyOnce(getFragmentManager(), "INFOTAG");

        }
        return view;
    }

    /**
     * Runs only when the tag text contains a space. It copies the text into a builder, splits the
     * trimmed text on single spaces, renders each word through the tag_edittext layout into a
     * bitmap, and lays an ImageSpan over that word's range. For example, "news music " gives
     * chunks "news" and "music", with spans 0..4 and 5..10.
     */
    public void setTag() {
        int x = 0;

        if (cyrovo_series_tag.getText().toString().contains(" ")) {

            SpannableStringBuilder ssb = new SpannableStringBuilder(cyrovo_series_tag.getText());
            // Trimming means the trailing space that triggered the call does not produce an extra
            // chunk.
            String[] chips = cyrovo_series_tag.getText().toString().trim().split(" ");

            for (String c : chips) {
                LayoutInflater lf = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                TextView textView = (TextView) lf.inflate(R.layout.tag_edittext, null);
                textView.setText(c);
                // UNSPECIFIED lets the TextView take its natural size, and layout then fixes the
                // width and height that the bitmap sizes are read from.
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                textView.measure(spec, spec);
                textView.layout(0, 0, textView.getMeasuredWidth(),
                        textView.getMeasuredHeight());
                Bitmap b = Bitmap.createBitmap(textView.getWidth(),
                        textView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);

                canvas.translate(-textView.getScrollX(), -textView.getScrollY());
                textView.draw(canvas);

                // The cache is copied into a new mutable bitmap before destroyDrawingCache, so the
                // drawable keeps its own pixels.
                textView.setDrawingCacheEnabled(true);
                Bitmap cacheBmp = textView.getDrawingCache();
                Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
                textView.destroyDrawingCache();
                BitmapDrawable bmpDrawable = new BitmapDrawable(viewBmp);
                int width = bmpDrawable.getIntrinsicWidth();
                int height = bmpDrawable.getIntrinsicHeight();


                if (isTwise) {
                    width = width * 2;
                    height = height * 2;
                }

                bmpDrawable.setBounds(0, 0, width,
                        height);
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a word out of its chip.
                ssb.setSpan(new ImageSpan(bmpDrawable), x, x + c.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Advances past the word and its single separating space, so offsets match the
                // text only when words are separated by exactly one space.
                x = x + c.length() + 1;

            }
            isEdit = false;
            cyrovo_series_tag.setText(ssb);
            // The cursor goes to the end so further typing appends after the chips, where
            // onTextChanged checks for a space.
            cyrovo_series_tag.setSelection(cyrovo_series_tag.getText().length());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listDialog != null && listDialog.isShowing()) {
            listDialog.dismiss();
        }
    }

    @Override
    public int getPageTitleResId() {
        return R.string.activity_title_edit_your_series_data;
    }

    /**
     * Show the list of registered categories that the user can choose
     */
    private void showCategoryList() {
        // Unlike showSeriesList, this starts no fetch; before the categories reply arrives, the
        // dialog opens with no items.
        if (categories != null) {
            ListArrayAdapter<CompactCategory> listaCategoryArrayAdapter = new ListArrayAdapter<>(getActivity(), categories);

            if (listDialog != null && listDialog.isShowing()) {
                listDialog.dismiss();
            }

            listDialog = new ListDialog(true, true, getString(R.string.dialog_list_video_category_title), new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The clicked item is read from the dialog's adapter at its position, stored
                    // as the selected category, and the dialog is closed.
                    ListArrayAdapter<CompactCategory> adapter = (ListArrayAdapter<CompactCategory>) adapterView.getAdapter();
                    CompactCategory obj = adapter.getItem(i);
                    setSelectedCategory(obj);

                    if (listDialog != null) {
                        listDialog.dismiss();
                    }
                }

            }, listaCategoryArrayAdapter, getActivity());

            listDialog.showOnlyOnce(getActivity().getSupportFragmentManager(), "LIST_DIALOG");

        }
    }

    private void doLoadCategories() {
        getCategories(false);
    }

    /**
     * Execute the request to obtain the categories of the server
     *
     * @param showList TRUE: If you want to show the list after get categories. FALSE: Without showing the list of categories
     */
    private void getCategories(final boolean showList) {
        // A loading dialog is shown before execute and hidden on either reply; a null result or
        // null payload leaves categories unchanged.
        GetCategoriesRequest getCategoriesRequest = new GetCategoriesRequest(getContext());
        getCategoriesRequest.setListener(new RequestListener<CompactCategoryListResponse>() {
            @Override
            public void requestDidResponseWithSuccess(CompactCategoryListResponse result) {
                Log.d("", "requestDidResponseWithSuccess result[" + result + "]");
                showLoadingDialog(false);
                if (result != null && result.getResultObj() != null) {
                    categories = result.getResultObj();

                    if (showList) {
                        showCategoryList();
                    } else {
                        // Reads the series stored earlier in the view tag; this is null while the
                        // series reply has not arrived.
                        Series selectedSeries = (Series) videoSeries.getTag();
                        if (selectedSeries != null) {

                            //Select the currently set category in the series
                            setSelectedCategory(selectedSeries.getSeriesCategoryId());
                        }
                    }

                }
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                Log.d("", "requestDidResponseWithError error[" + error + "]");
                showLoadingDialog(false);
            }
        });

        showLoadingDialog(true);
        getCategoriesRequest.execute();
    }

    /**
     * Set as the selected category of the category list, by categor id
     *
     * @param categoryId Category ID to set.
     */
    private void setSelectedCategory(Long categoryId) {
        // A null id or an empty list does nothing; the first category whose id equals the unboxed
        // value is chosen.
        if (categories != null && categories.size() > 0 && categoryId != null) {
            for (CompactCategory category : categories) {
                if (category.getCategoryId() == categoryId.longValue()) {
                    setSelectedCategory(category);
                    break;
                }
            }
        }
    }

    /**
     * Set as the selected category set the category list sent
     *
     * @param category Category in use
     */
    private void setSelectedCategory(CompactCategory category) {
        cyrovo_series_category.setText(category.getCategoryName());
        // Storing the object in the view tag lets saveSeries read the category back and check its
        // type.
        cyrovo_series_category.setTag(category);
    }

    private void doLoadSeries() {
        // Passing false makes the reply select the first series instead of opening the list.
        getSeriesList(false);
    }

    /**
     * Show the list of registered series that the user can choose
     */
    private void showSeriesList() {
        // A null list means no successful reply yet, so the click fetches the list and the reply
        // reopens it through showList true.
        if (series != null) {
            ListArrayAdapter<Series> listaSeriesArrayAdapter = new ListArrayAdapter<>(getActivity(), series);

            if (listDialog != null && listDialog.isShowing()) {
                listDialog.dismiss();
            }

            listDialog = new ListDialog(true, true, getString(R.string.dialog_list_series_title), new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    ListArrayAdapter<Series> adapter = (ListArrayAdapter<Series>) adapterView.getAdapter();
                    Series selectedSeries = adapter.getItem(i);
                    setSelectedSeries(selectedSeries);

                    if (listDialog != null) {
                        listDialog.dismiss();
                    }
                }

            }, listaSeriesArrayAdapter, getActivity());

            listDialog.showOnlyOnce(getActivity().getSupportFragmentManager(), "LIST_DIALOG");

        } else {
            //Get series before show list.
            getSeriesList(true);
        }
    }

    /**
     * Execute the request to obtain the series of the server
     *
     * @param showList TRUE: If you want to show the list after get series. FALSE: Without showing the list of series
     */
    private void getSeriesList(final boolean showList) {
        // The channel id is sent as a string. No loading dialog is shown, and errors are only
        // logged, which leaves series null so the next click retries.
        GetSeriesByChannelRequest getSeriesByChannelRequest = new GetSeriesByChannelRequest(getContext());
        getSeriesByChannelRequest.setChannelId(String.valueOf(channel.getChannelId()));
        getSeriesByChannelRequest.setListener(new RequestListener<SeriesListResponse>() {
            @Override
            public void requestDidResponseWithSuccess(SeriesListResponse result) {
                Log.d("", "requestDidResponseWithSuccess result[" + result + "]");

                if (result != null && result.getResultObj() != null) {
                    series = result.getResultObj();

                    // When the list is shown, no series is selected automatically.
                    if (showList) {
                        showSeriesList();
                    } else {
                        //Select the first series of the list.
                        setSelectedSeries(0);
                    }
                }
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                Log.d("", "requestDidResponseWithError error[" + error + "]");

            }
        });

        getSeriesByChannelRequest.execute();
    }

    /**
     * Set as the selected serie of the serie list, by list order
     *
     * @param position Serie position within the list
     */
    private void setSelectedSeries(int position) {
        // doLoadSeries passes 0, so after a non-empty reply the first series fills the form.
        if (series != null && series.size() > 0 && position <= series.size()) {
            Series selectedSeries = series.get(position);
            setSelectedSeries(selectedSeries);
        }
    }

    /**
     * Set as the selected series
     *
     * @param selectedSeries Serie to set
     */
    private void setSelectedSeries(Series selectedSeries) {
        if (selectedSeries != null) {
            videoSeries.setText(selectedSeries.getSeriesTitle());

            videoSeries.setTag(selectedSeries);

            // A null flag is treated as false, so the switch shows unchecked.
            cyrovo_series_over18.setChecked(selectedSeries.getOver18() != null ? selectedSeries.getOver18() : false);
            cyrovo_series_onair.setChecked(selectedSeries.getOnAir() != null ? selectedSeries.getOnAir() : false);

            cyrovo_series_description.setText(selectedSeries.getSeriesDescription());
            // The series title fills both the videoSeries picker and the editable title field.
            cyrovo_series_title.setText(selectedSeries.getSeriesTitle());
            // Setting this text fires afterTextChanged, which turns the saved tags into chips
            // while isEdit is true.
            isEdit = true;
            cyrovo_series_tag.setText(selectedSeries.getSeriesTag());

            // Does nothing until categories are loaded; the category reply then applies the id
            // instead.
            setSelectedCategory(selectedSeries.getSeriesCategoryId());
        }
    }


    /**
     * Check that the field is filled correctly
     *
     * @param textToCheck Text to verify
     * @param fieldName   Name of the field in question to show the message
     * @return If there is an error, return TRUE, otherwise, FALSE.
     */
    private boolean checkRequiredField(String textToCheck, String fieldName) {
        boolean retVal = false;
        // Null, empty or whitespace-only text counts as missing; for example "  " trims to "" and
        // shows the message with fieldName filled in.
        if (textToCheck == null || textToCheck.trim().equalsIgnoreCase("")) {
            showErrorMessage(String.format(getString(R.string.missing_required_field), fieldName));
            retVal = true;
        }
        return retVal;
    }


    /**
     * Check that the field is filled correctly
     *
     * @param objectToCkeck Object to verify
     * @param objType       Expected type of the received object.
     * @param fieldName     Name of the field in question to show the message
     * @return If there is an error, return TRUE, otherwise, FALSE.
     */
    private boolean checkRequiredField(Object objectToCkeck, Class objType, String fieldName) {
        boolean retVal = false;

        // isInstance is false for null too, so passing this check makes the later cast safe to
        // perform.
        if (objectToCkeck == null || !objType.isInstance(objectToCkeck)) {
            showErrorMessage(String.format(getString(R.string.missing_required_field), fieldName));
            retVal = true;
        }
        return retVal;
    }

    /**
     * Check the required fields, update the selected Series and execute the update request
     */
    private void saveSeries() {
        // Without a selected series, the method returns with no message.
        Series selectedSeries = (Series) videoSeries.getTag();


        if (selectedSeries != null) {
            // Checks run in order: title, then series, then category; because of the nested ifs
            // and &&, the first failure shows its message and stops the rest.
            if (!checkRequiredField(cyrovo_series_title.getText().toString(), getString(R.string.ui_channel_image_owner_data_title))) {
                // The series tag is already known to be a non-null Series here, so this check
                // passes.
                if (!checkRequiredField(videoSeries.getTag(), Series.class, "Serie")
                        && !checkRequiredField(cyrovo_series_category.getTag(), CompactCategory.class, getString(R.string.layout_category_hint))) {

                    // Fields are written straight onto the Series in videoSeries's tag, so the
                    // object keeps the edits even if the request fails.
                    CompactCategory category = (CompactCategory) cyrovo_series_category.getTag();
                    selectedSeries.setSeriesCategoryId(category.getCategoryId());
                    // The chips are spans over the words, so toString yields the plain
                    // space-separated tag words.
                    selectedSeries.setSeriesTag(cyrovo_series_tag.getText().toString());
                    selectedSeries.setSeriesDescription(cyrovo_series_description.getText().toString());
                    selectedSeries.setSeriesTitle(cyrovo_series_title.getText().toString());
                    selectedSeries.setOnAir(cyrovo_series_onair.isChecked());
                    selectedSeries.setOver18(cyrovo_series_over18.isChecked());

                    UpdateSeriesRequest updateSeriesRequest = new UpdateSeriesRequest(getActivity());
                    updateSeriesRequest.setSeries(selectedSeries);
                    updateSeriesRequest.setListener(new RequestListener<ChannelResponse>() {
                        @Override
                        public void requestDidResponseWithSuccess(ChannelResponse result) {
                            Log.d("", "requestDidResponseWithSuccess result[" + result + "]");
                            showLoadingDialog(false);

                            // The confirmation dialog appears only when checkServerResponse
                            // accepts the result.
                            if (checkServerResponse(result)) {

                                if (genericDialog != null && genericDialog.isShowing()) {
                                    genericDialog.dismiss();
                                }

                                genericDialog = new GenericDialog(true, true, getString(R.string.dialog_success_series_update), getString(R.string.dialog_success_series_update_title), "Ok", null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // OK only closes the dialog and leaves the user on this
                                        // screen, unlike the no-channel dialog.
                                        genericDialog.dismiss();
                                    }
                                }, null, getActivity());
                                genericDialog.showOnlyOnce(getFragmentManager(), "INFOTAG");

                            }

                        }

                        @Override
                        public void requestDidResponseWithError(ResponseError error) {
                            showLoadingDialog(false);
                            Log.d("", "requestDidResponseWithError error[" + error + "]");
                            // The server's error description is shown to the user after the
                            // loading dialog is hidden.
                            showErrorMessage(error.getErrorDescription());
                        }
                    });
                    updateSeriesRequest.execute();
                    // Both listener branches hide this loading dialog.
                    showLoadingDialog(true);
                }
            }
        }
    }
}
