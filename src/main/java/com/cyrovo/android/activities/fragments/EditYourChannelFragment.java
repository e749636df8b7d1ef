/*
 * Lets the signed-in user edit their channel. The form is filled from the channel stored in
 * preferences, and categories and sub categories are fetched and cached to build pick lists. Three
 * images (cover, logo, owner) can be replaced through a gallery picker, whose chosen paths come
 * back through a listener registered on the host activity. Saving checks the visible fields,
 * copies the form into the channel, sends an update, stores the returned channel, then uploads
 * each picked image; the three pending paths act as a shared countdown that checkResult reads.
 * When no channel is stored, only a "section not available" dialog that closes the activity is
 * shown.
 */
package com.cyrovo.android.activities.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyrovo.android.R;
import com.cyrovo.android.application.CyrovoApplication;
import com.cyrovo.android.activities.EditYourChannelActivity;
import com.cyrovo.android.activities.GalleryPickActivity;
import com.cyrovo.android.activities.HomePageActivity;
import com.cyrovo.android.adapters.ListArrayAdapter;
import com.cyrovo.android.dialog.GenericDialog;
import com.cyrovo.android.dialog.ListDialog;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.network.workflows.request.EditChannelImageRequest;
import com.cyrovo.android.network.workflows.request.GetCategoriesRequest;
import com.cyrovo.android.network.workflows.request.GetSubCategoriesRequest;
import com.cyrovo.android.network.workflows.request.UpdateChannelRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvMakeProposalResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ChannelResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.CompactCategory;
import com.cyrovo.android.objects.businnessObjects.serverObjects.CompactCategoryListResponse;
import com.cyrovo.android.utils.Log;
import com.cyrovo.android.utils.Utility;
import com.cyrovo.android.views.common.CyrovoTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most view fields are assigned only in the onCreateView branch where a channel exists, so the
 * click handlers and callbacks that use them all assume that branch ran.
 */
public class EditYourChannelFragment extends BaseMenuFragment {

    /**
     * The layout sets these containers' visibility, and that decides whether the logo and cover
     * pickers are wired and whether description, category and sub category are checked and saved.
     */
    private View image_containerLogo;
    private View image_containerCover;
    private View descContainer;
    private View categoryContainer;
    private View subCategoryContainer;

    private Button btnCancel;
    private Button btnSaveChannelData;
    private CyrovoTextView cyrovo_channel_title;
    private EditText cyrovo_channel_description;
    private EditText cyrovo_channel_address;
    private EditText cyrovo_channel_facebook_url;
    private EditText cyrovo_channel_linkedin_url;
    private EditText cyrovo_personal_mail;
    private SwitchCompat cyrovo_channel_over18;
    private SwitchCompat cyrovo_channel_onair;

    private EditText cyrovo_channel_category;
    private EditText cyrovo_channel_sub_category;

    private View cyrovo_channel_visibility_container;
    private View cyrovo_channel_other_restrictions_container;
    private View cyrovo_channel_google_analitics_container;

    /**
     * Holds the top-level categories from the last successful fetch; each fetch replaces the whole
     * list rather than merging into it.
     */
    private List<CompactCategory> categories = new ArrayList<>();
    /**
     * Holds sub category lists keyed by parent category id and is filled lazily; once a key is
     * present, no new request is sent for that category.
     */
    private HashMap<Long, List<CompactCategory>> subCategories = new HashMap<>();

    /**
     * Holds the single pick list that may be on screen; both the category and sub category lists
     * use it, and it is dismissed before a new one is built and on pause.
     */
    private ListDialog listDialog = null;
    private NetworkImageView channel_image_logo;
    private NetworkImageView channel_image_owner;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private NetworkImageView channel_image_cover;

    /**
     * Refers to the channel from stored user info; saveChannel changes it in place before sending,
     * and each image upload sends it too.
     */
    private Channel channel;

    /**
     * Each path points to a picked image awaiting upload, and null means nothing is pending for
     * that slot; the media listener sets it and the upload success callback clears it.
     */
    private String mediaFilePathCover;//Storage path + file name
    private String mediaFilePathLogo;//Storage path + file name
    private String mediaFilePathOwner;//Storage path + file name


    /**
     * Gets gallery picks from the host activity. Each method stores the path so the next save
     * uploads it, then previews the file in the matching image view when it exists; a null path
     * leaves both state and view untouched.
     */
    private class MediaSelectionListenerImpl implements EditYourChannelActivity.MediaSelectionListener {

        @Override
        public void onImageCoverReceived(String path)
        {
            if (path != null)
            {
                mediaFilePathCover = path;
                File imgFile = new  File(path);
                if(imgFile.exists()){
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    channel_image_cover.setImageBitmap(myBitmap);
                }
            }
        }

        @Override
        public void onImageLogoReceived(String path)
        {
            if (path != null)
            {
                mediaFilePathLogo = path;
                File imgFile = new  File(path);
                if(imgFile.exists()){
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    channel_image_logo.setImageBitmap(myBitmap);
                }
            }
        }

        @Override
        public void onImageOwnerReceived(String path)
        {
            if (path != null)
            {
                mediaFilePathOwner = path;
                File imgFile = new  File(path);
                if(imgFile.exists()){
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    channel_image_owner.setImageBitmap(myBitmap);
                }
            }
        }
    }

    /**
     * Builds the form only when preferences hold a user with a channel; otherwise it returns the
     * inflated layout with an error dialog over it. Order matters in the main branch: channel is
     * set before the fields are filled, and both category fields exist before doLoadCategories,
     * whose response selects the saved category.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_your_channel_data, container, false);

        UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
        if(userInfo != null && userInfo.getChannel() != null) {
            image_containerLogo = view.findViewById(R.id.image_containerLogo);
            image_containerCover = view.findViewById(R.id.image_containerCover);
            descContainer = view.findViewById(R.id.descContainer);
            categoryContainer = view.findViewById(R.id.categoryContainer);
            subCategoryContainer = view.findViewById(R.id.subCategoryContainer);

            // The app's request queue backs this fragment's image loader, made each time the view
            // is built.
            mRequestQueue = CyrovoApplication.getInstance().getRequestQueue();
            mImageLoader = new ImageLoader(mRequestQueue,
                    new ImageLoader.ImageCache() {
                        // LruCache's default size counts entries, so this cache keeps at most 10
                        // bitmaps and evicts the least recently used one.
                        private final LruCache<String, Bitmap>
                                mCache = new LruCache<>(10);
                        public void putBitmap(String url, Bitmap bitmap) {
                            mCache.put(url, bitmap);
                        }
                        public Bitmap getBitmap(String url) {
                            return mCache.get(url);
                        }
                    });

            channel = userInfo.getChannel();

            btnSaveChannelData = (Button) view.findViewById(R.id.btnSaveChannelData);
            btnSaveChannelData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveChannel();
                }
            });

            btnCancel = (Button) view.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel discards edits, because form values are copied into channel only
                    // inside saveChannel.
                    getActivity().finish();
                }
            });

            cyrovo_channel_title = (CyrovoTextView) view.findViewById(R.id.cyrovo_channel_title);
            cyrovo_channel_title.setText(channel.getChannelName());

            cyrovo_channel_description = (EditText) view.findViewById(R.id.cyrovo_channel_description);
            cyrovo_channel_description.setText(channel.getChannelDescription());

            cyrovo_channel_address = (EditText) view.findViewById(R.id.cyrovo_channel_address);
            cyrovo_channel_address.setText(channel.getAddressFull());

            cyrovo_channel_facebook_url = (EditText) view.findViewById(R.id.cyrovo_channel_facebook_url);

            cyrovo_channel_facebook_url.setText(channel.getSocialFacebookUrl());
            cyrovo_channel_linkedin_url = (EditText) view.findViewById(R.id.cyrovo_channel_linkedin_url);
            cyrovo_channel_linkedin_url.setText(channel.getSocialLinkedinUrl());
            cyrovo_personal_mail = (EditText) view.findViewById(R.id.cyrovo_personal_mail);
            // The mail field shows the account username, not a channel field, and saveChannel
            // never reads it back.
            cyrovo_personal_mail.setText(userInfo.getUsername());

            cyrovo_channel_over18 = (SwitchCompat) view.findViewById(R.id.cyrovo_channel_over18);
            // Resource booleans can hide these switches. A hidden switch still holds the loaded
            // value, so saving sends that value back unchanged.
            cyrovo_channel_over18.setVisibility(getResources().getBoolean(R.bool.over18_available) ? View.VISIBLE : View.GONE);
            cyrovo_channel_onair = (SwitchCompat) view.findViewById(R.id.cyrovo_channel_onair);
            cyrovo_channel_onair.setVisibility(getResources().getBoolean(R.bool.onair_available) ? View.VISIBLE : View.GONE);
            cyrovo_channel_onair.setChecked(channel.getOnAir());
            cyrovo_channel_over18.setChecked(channel.isOver18());

            cyrovo_channel_category = (EditText) view.findViewById(R.id.cyrovo_channel_category);
            // The category field works as a button; the chosen CompactCategory is kept in its tag,
            // which saveChannel and the sub category click handler read.
            cyrovo_channel_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCategoryList();
                }
            });

            cyrovo_channel_sub_category = (EditText) view.findViewById(R.id.cyrovo_channel_subcategory);
            // Nothing happens until a category is in the tag, and showSubCategoryList also needs
            // that category's list already cached, because this path starts no fetch.
            cyrovo_channel_sub_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Show sub category list of the selected category
                    if (cyrovo_channel_category.getTag() != null &&
                            cyrovo_channel_category.getTag() instanceof CompactCategory)
                        showSubCategoryList(((CompactCategory) cyrovo_channel_category.getTag()).getCategoryId());
                }
            });

            // These three sections are hidden on this screen whatever the layout says.
            cyrovo_channel_visibility_container = view.findViewById(R.id.cyrovo_channel_visibility_container);
            cyrovo_channel_visibility_container.setVisibility(View.GONE);
            cyrovo_channel_other_restrictions_container = view.findViewById(R.id.cyrovo_channel_other_restrictions_container);
            cyrovo_channel_other_restrictions_container.setVisibility(View.GONE);
            cyrovo_channel_google_analitics_container = view.findViewById(R.id.cyrovo_channel_google_analitics_container);
            cyrovo_channel_google_analitics_container.setVisibility(View.GONE);

            channel_image_logo = (NetworkImageView) view.findViewById(R.id.channel_image_logo);
            // startActivity returns no result here; chosen paths reach this fragment only through
            // the media listener set in onAttach.
            if(image_containerLogo.getVisibility() == View.VISIBLE) {
                channel_image_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GalleryPickActivity.class);
                        intent.putExtra("EXTRA_IS_FOR_CHANNEL_LOGO", true);
                        startActivity(intent);
                    }
                });

                if(channel != null && channel.getChannelUrlLogo() != null){
                    // The image URL joins the API base path, the channel image path formatted with
                    // the channel id as text, and the logo's relative path; for channel id 42,
                    // "42" is filled into the middle format string.
                    channel_image_logo.setImageUrl(getString(R.string.url_api_base_path)+
                            getString(R.string.url_image_channel_base_path, ""+channel.getChannelId())+channel.getChannelUrlLogo(), mImageLoader);
                }
            }

            channel_image_cover = (NetworkImageView) view.findViewById(R.id.channel_image_cover);
            if(image_containerCover.getVisibility() == View.VISIBLE) {
                channel_image_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GalleryPickActivity.class);
                        intent.putExtra("EXTRA_IS_FOR_CHANNEL_COVER", true);
                        startActivity(intent);
                    }
                });

                if (channel != null && channel.getChannelUrlCoverImage() != null) {
                    channel_image_cover.setImageUrl(getString(R.string.url_api_base_path) +
                            getString(R.string.url_image_channel_base_path, "" + channel.getChannelId()) + channel.getChannelUrlCoverImage(), mImageLoader);
                }
            }

            // The owner photo is wired and loaded whatever any container's visibility is, unlike
            // the logo and cover.
            channel_image_owner = (NetworkImageView) view.findViewById(R.id.channel_image_owner);
            channel_image_owner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GalleryPickActivity.class);
                    intent.putExtra("EXTRA_IS_FOR_CHANNEL_OWNER", true);
                    startActivity(intent);
                }
            });

            if(channel != null && channel.getChannelProducerUrlPhoto() != null){
                channel_image_owner.setImageUrl(getString(R.string.url_api_base_path)+
                        getString(R.string.url_image_channel_base_path , ""+channel.getChannelId())+channel.getChannelProducerUrlPhoto(), mImageLoader);
            }
            // Categories are fetched last, once both category fields exist, so the response can
            // fill them with the channel's saved category.
            doLoadCategories();
        }else{
            // Any dialog already showing is dismissed before the new one replaces it in the shared
            // field.
            if(genericDialog != null && genericDialog.isShowing()) {
                genericDialog.dismiss();
            }

            genericDialog = new GenericDialog(true, true,
                    getString(R.string.section_not_available_dialog_body),
                    getString(R.string.section_not_available_dialog_title),
                    "Ok",
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    },
                    null, getActivity());
            genericDialog.showOnlyOnce(getFragmentManager(), "INFOTAG");

        }

        return view;
    }

    /**
     * Registers a new media listener on each attach, but only when the host is an
     * EditYourChannelActivity; under any other host, image picks never reach this fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(getActivity() != null && getActivity() instanceof EditYourChannelActivity) {
            ((EditYourChannelActivity)getActivity()).setMediaSelectionListener(new MediaSelectionListenerImpl());
        }
    }

    /**
     * Checks run first and return at the first failing field after showing its message, so channel
     * is left unchanged unless every check passes. Only fields in visible containers are checked
     * and copied, while address, social links and both switches are always copied. The loading
     * dialog stays up until checkResult or an error callback hides it.
     */
    private void saveChannel() {
        if(channel != null) {

            if (descContainer != null && descContainer.getVisibility() == View.VISIBLE &&
                    checkRequiredField(cyrovo_channel_description.getText().toString(), getString(R.string.ui_text_edit_your_channel_data_description)))
                return;

            // The category is required: its tag must hold a CompactCategory, which only
            // setSelectedCategory puts there.
            if (categoryContainer != null && categoryContainer.getVisibility() == View.VISIBLE &&
                    checkRequiredField(cyrovo_channel_category.getTag(), CompactCategory.class, "Category"))
                return;

            // The sub category may be left empty; only a non-null tag of another type stops the
            // save.
            if (subCategoryContainer != null && subCategoryContainer.getVisibility() == View.VISIBLE &&
                    checkOptionalField(cyrovo_channel_sub_category.getTag(), CompactCategory.class, "Sub Category"))
                return;

            if(descContainer != null && descContainer.getVisibility() == View.VISIBLE)
                channel.setChannelDescription(cyrovo_channel_description.getText().toString());

            if(categoryContainer != null && categoryContainer.getVisibility() == View.VISIBLE)
                channel.setCategoryId(((CompactCategory) cyrovo_channel_category.getTag()).getCategoryId());

            if(subCategoryContainer != null && subCategoryContainer.getVisibility() == View.VISIBLE) {
                if (cyrovo_channel_sub_category.getTag() != null &&
                        cyrovo_channel_sub_category.getTag() instanceof CompactCategory)
                    channel.setSubCategoryId(((CompactCategory) cyrovo_channel_sub_category.getTag()).getCategoryId());
                else
                    channel.setSubCategoryId(0L);
            }

            channel.setAddressFull(Utility.getEmptyOrTrimmedString(cyrovo_channel_address.getText().toString()));
            channel.setSocialFacebookUrl(Utility.getEmptyOrTrimmedString(cyrovo_channel_facebook_url.getText().toString()));
            channel.setSocialLinkedinUrl(Utility.getEmptyOrTrimmedString(cyrovo_channel_linkedin_url.getText().toString()));

            channel.setOnAir(cyrovo_channel_onair.isChecked());
            channel.setOver18(cyrovo_channel_over18.isChecked());

            UpdateChannelRequest updateChannelRequest = new UpdateChannelRequest(getActivity());
            updateChannelRequest.setCyrovoServerChannel(channel);
            updateChannelRequest.setListener(new RequestListener<ChannelResponse>() {

                @Override
                public void requestDidResponseWithSuccess(ChannelResponse result) {
                    Log.d("", "requestDidResponseWithSuccess result[" + result + "]");
                    // The channel returned by the server replaces the one in stored user info, so
                    // reopening this screen shows the saved values.
                    if (checkServerResponse(result)) {

                        UserInfo updateInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
                        updateInfo.setChannel(result.getResultObj());
                        PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).setUserInfo(updateInfo);

                        // Uploads start only after the channel update succeeds; each is started in
                        // turn here and clears its own path when it succeeds.
                        if (mediaFilePathOwner != null) {
                            uploadImage(mediaFilePathOwner , EditChannelImageRequest.IMAGE_TYPE.owner);
                        }

                        if (mediaFilePathCover != null) {
                            uploadImage(mediaFilePathCover , EditChannelImageRequest.IMAGE_TYPE.cover);
                        }

                        if(mediaFilePathLogo != null) {
                            uploadImage(mediaFilePathLogo , EditChannelImageRequest.IMAGE_TYPE.logo);
                        }


                        // When no image was picked, all three paths are already null, so this
                        // shows the success dialog at once; otherwise it returns quietly and the
                        // last upload to finish triggers the dialog.
                        checkResult();

                    }
                }

                @Override
                public void requestDidResponseWithError(ResponseError error) {
                    // When the update fails, the server's description is shown and no image is
                    // uploaded, since uploads start only from the success callback.
                    showLoadingDialog(false);
                    Log.d("", "requestDidResponseWithError error[" + error + "]");
                    showErrorMessage(error.getErrorDescription());
                }
            });
            updateChannelRequest.execute();
            showLoadingDialog(true);
        }
    }

    /**
     * Acts as the completion gate shared by the save callback and every upload callback. For
     * example, with cover and logo picked, the first upload to succeed leaves one path set and
     * nothing happens; the second clears the last path and the success dialog appears.
     */
    private void checkResult() {
        if(mediaFilePathCover == null &&
                mediaFilePathLogo == null &&
                mediaFilePathOwner == null) {
            showLoadingDialog(false);

            if(genericDialog != null && genericDialog.isShowing()) {
                genericDialog.dismiss();
            }

            genericDialog = new GenericDialog(true, true,
                    getString(R.string.dialog_success_channel_update),
                    getString(R.string.dialog_success_channel_update_title),
                    "Ok",
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            genericDialog.dismiss();

                            Intent myIntent = new Intent(getActivity(), HomePageActivity.class);
                            // CLEAR_TOP reuses a home page already in the task and closes the
                            // activities above it, and this activity is also finished.
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(myIntent);
                            getActivity().finish();
                        }
                    },
                    null, getActivity());
            genericDialog.showOnlyOnce(getFragmentManager(), "INFOTAG");
        }
    }

    /**
     * Sends one picked image for the given slot along with the updated channel. The request always
     * carries the same file name and the type png. image_type is final so the callback can tell
     * which path to clear.
     */
    private void uploadImage(String mediaFilePath  , final EditChannelImageRequest.IMAGE_TYPE image_type ) {
        EditChannelImageRequest editChannelImageRequest = new EditChannelImageRequest(getActivity());
        editChannelImageRequest.setFileName("tegmeimage");
        editChannelImageRequest.setFileType("png");
        editChannelImageRequest.setCyrovoServerChannel(channel);
        editChannelImageRequest.setImageType(image_type);
        try {
            editChannelImageRequest.setImage(readFile( new File(mediaFilePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        editChannelImageRequest.setListener(new RequestListener<AdvMakeProposalResponse>() {
            @Override
            public void requestDidResponseWithSuccess(AdvMakeProposalResponse result) {
                // The result of checkServerResponse is ignored: the slot is cleared either way, so
                // this upload counts as done for checkResult.
                checkServerResponse(result);

                switch (image_type){
                    case cover:
                        mediaFilePathCover = null;
                        break;
                    case logo:
                        mediaFilePathLogo = null;
                        break;
                    case owner:
                        mediaFilePathOwner = null;
                        break;
                }

                checkResult();
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                // On error the path stays set, so checkResult never shows the success dialog for
                // this save; the loading dialog is closed here instead.
                showLoadingDialog(false);
                Log.d("", "requestDidResponseWithError error[" + error + "]");
                showErrorMessage(error.getErrorDescription());
            }
        });

        editChannelImageRequest.execute();
    }

    /**
     * Shows the error and returns true when the text is null, empty or only whitespace; a true
     * result means the save must stop.
     */
    private boolean checkRequiredField(String textToCheck, String fieldName) {
        boolean retVal = false;
        if (textToCheck == null || textToCheck.trim().equalsIgnoreCase("")) {
            showErrorMessage(String.format(getString(R.string.missing_required_field), fieldName));
            retVal = true;
        }
        return retVal;
    }

    /**
     * Returns true, after showing the error, when the object is null or not an instance of
     * objType, such as a null tag before any category was picked.
     */
    private boolean checkRequiredField(Object objectToCkeck, Class objType, String fieldName) {
        boolean retVal = false;
        if (objectToCkeck == null || !objType.isInstance(objectToCkeck)) {
            showErrorMessage(String.format(getString(R.string.missing_required_field), fieldName));
            retVal = true;
        }
        return retVal;
    }

    /**
     * A null value passes here; only a non-null value of the wrong type fails, and it reuses the
     * required-field message.
     */
    private boolean checkOptionalField(Object objectToCkeck, Class objType, String fieldName) {
        boolean retVal = false;
        if (objectToCkeck != null && !objType.isInstance(objectToCkeck)) {
            showErrorMessage(String.format(getString(R.string.missing_required_field), fieldName));
            retVal = true;
        }
        return retVal;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Dismisses an open pick list so it does not stay up across the pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (listDialog != null && listDialog.isShowing())
            listDialog.dismiss();
    }

    @Override
    public int getPageTitleResId() {
        return R.string.activity_title_edit_video_data;
    }

    /**
     * Builds a new dialog from the current categories. categories starts as an empty list, so if
     * the fetch has not returned yet the dialog opens empty.
     */
    private void showCategoryList() {
        if (categories != null) {
            ListArrayAdapter listaCategoryArrayAdapter = new ListArrayAdapter<CompactCategory>(getActivity(), categories);

            if (listDialog != null && listDialog.isShowing()) {
                listDialog.dismiss();
            }
            listDialog = new ListDialog(true, true,
                    getString(R.string.dialog_list_video_category_title),
                    new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            ListArrayAdapter<CompactCategory> adapter = (ListArrayAdapter) adapterView.getAdapter();
                            CompactCategory obj = adapter.getItem(i);

                            // Picking a category clears the sub category and starts loading the
                            // new category's sub categories.
                            setSelectedCategory(obj);

                            if (listDialog != null) {
                                listDialog.dismiss();
                            }
                        }
                    },
                    listaCategoryArrayAdapter, getActivity());

            listDialog.showOnlyOnce(getActivity().getSupportFragmentManager(), "LIST_DIALOG");
        }
    }

    /**
     * Does nothing while the list for categoryId is not cached.
     */
    private void showSubCategoryList(Long categoryId) {
        if (subCategories != null && subCategories.get(categoryId) != null) {
            ListArrayAdapter listaSubCategoryArrayAdapter = new ListArrayAdapter<CompactCategory>(getActivity(), subCategories.get(categoryId));

            if (listDialog != null && listDialog.isShowing()) {
                listDialog.dismiss();
            }
            listDialog = new ListDialog(true, true,
                    getString(R.string.dialog_list_video_sub_category_title),
                    new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            ListArrayAdapter<CompactCategory> adapter = (ListArrayAdapter) adapterView.getAdapter();
                            CompactCategory obj = adapter.getItem(i);

                            // The pick sets only the text and tag; channel is not changed until
                            // save.
                            cyrovo_channel_sub_category.setText(obj.getCategoryName());
                            cyrovo_channel_sub_category.setTag(obj);

                            if (listDialog != null) {
                                listDialog.dismiss();
                            }
                        }
                    },
                    listaSubCategoryArrayAdapter, getActivity());

            listDialog.showOnlyOnce(getActivity().getSupportFragmentManager(), "LIST_DIALOG");
        }
    }

    /**
     * Categories are fetched only when the category section is visible, and in silent mode, so the
     * response selects the channel's saved category instead of opening the list.
     */
    private void doLoadCategories() {
        if (categoryContainer != null && categoryContainer.getVisibility() == View.VISIBLE)
            getCategories(false);
    }

    /**
     * With showList true, it shows loading and opens the list when the response arrives; with
     * false, it loads without a dialog and selects the channel's category. On error nothing is
     * selected, and the field stays blank.
     */
    private void getCategories(final boolean showList) {
        GetCategoriesRequest getCategoriesRequest = new GetCategoriesRequest(getContext());
        getCategoriesRequest.setListener(new RequestListener<CompactCategoryListResponse>() {

            @Override
            public void requestDidResponseWithSuccess(CompactCategoryListResponse result) {
                Log.d("", "requestDidResponseWithSuccess result[" + result + "]");
                showLoadingDialog(false);
                if (result != null && result.getResultObj() != null) {
                    categories = result.getResultObj();

                    if (showList)
                        showCategoryList();
                    else
                        setSelectedCategory(channel.getCategoryId());

                }
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                Log.d("", "requestDidResponseWithError error[" + error + "]");
                showLoadingDialog(false);
            }
        });
        if (showList)
            showLoadingDialog(true);

        getCategoriesRequest.execute();
    }

    /**
     * Searches the list by id. When the saved id matches no category, nothing is selected and the
     * tag stays null, so saving stops at the category check.
     */
    private void setSelectedCategory(long categoryId) {
        if (categories != null && categories.size() > 0) {
            for (CompactCategory category : categories) {
                if (category.getCategoryId() == categoryId) {
                    setSelectedCategory(category);
                    break;
                }
            }
        }
    }

    /**
     * Always clears the sub category before loading the new parent's list, so a sub category is
     * never left paired with another category; the channel's saved sub category comes back only if
     * its id is in the new list.
     */
    private void setSelectedCategory(CompactCategory category) {
        cyrovo_channel_category.setText(category.getCategoryName());
        cyrovo_channel_category.setTag(category);
        cyrovo_channel_sub_category.setText("");
        cyrovo_channel_sub_category.setTag(null);

        doLoadSubCategories();

    }

    /**
     * categoryId picks which cached list to search; the entry matched is the one whose id equals
     * the channel's stored sub category id.
     */
    private void setSelectedSubcategory(long categoryId) {
        if (subCategories != null && subCategories.get(categoryId) != null) {
            for (CompactCategory subCategory : subCategories.get(categoryId)) {
                if (subCategory.getCategoryId() == channel.getSubCategoryId()) {
                    setSelectedSubCategory(subCategory);
                    break;
                }
            }
        }
    }

    private void setSelectedSubCategory(CompactCategory subCategory) {
        cyrovo_channel_sub_category.setText(subCategory.getCategoryName());
        cyrovo_channel_sub_category.setTag(subCategory);
    }

    /**
     * Runs only when the category tag holds a CompactCategory, and always in silent mode.
     */
    private void doLoadSubCategories() {
        if (cyrovo_channel_category.getTag() != null &&
                cyrovo_channel_category.getTag() instanceof CompactCategory)
            getSubCategories(false, ((CompactCategory) cyrovo_channel_category.getTag()).getCategoryId());

    }

    /**
     * Reuses a cached list without a request. Otherwise the fetched list is cached under
     * categoryId and then shown or used to select; a failed fetch caches nothing, so the next
     * selection tries again.
     */
    private void getSubCategories(final boolean showList, final long categoryId) {
        if(subCategories != null && subCategories.get(categoryId) != null) {
            setSelectedSubcategory(categoryId);
        }else {
            GetSubCategoriesRequest getSubCategoriesRequest = new GetSubCategoriesRequest(getContext());
            getSubCategoriesRequest.setCategoryId(categoryId);
            getSubCategoriesRequest.setListener(new RequestListener<CompactCategoryListResponse>() {

                @Override
                public void requestDidResponseWithSuccess(CompactCategoryListResponse result) {
                    Log.d("", "requestDidResponseWithSuccess result[" + result + "]");
                    showLoadingDialog(false);
                    if (result != null && result.getResultObj() != null) {
                        if (subCategories == null)
                            subCategories = new HashMap<>();

                        // The list is stored under the final categoryId captured by this request,
                        // not under the current tag, so a late response cannot land under another
                        // category.
                        subCategories.put(categoryId, result.getResultObj());

                        if (showList)
                            showSubCategoryList(categoryId);
                        else
                            setSelectedSubcategory(categoryId);

                    }
                }

                @Override
                public void requestDidResponseWithError(ResponseError error) {
                    Log.d("", "requestDidResponseWithError error[" + error + "]");
                    showLoadingDialog(false);
                }
            });
            if (showList)
                showLoadingDialog(true);

            getSubCategoriesRequest.execute();
        }
    }

}
