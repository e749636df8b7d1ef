/*
 * Lets a signed-in user pick an advertising auction, attach an image or video to it, and submit a
 * proposal. onCreateView reads the auction list from the fragment arguments, wires the controls
 * and preselects the first auction. The chosen auction is kept as the tag of adv_auctions_list,
 * which the add-file button, the list dialog and sendProp all read. The picked media path comes
 * back through the listener registered in onAttach and is kept in mediaFilePath for the upload.
 * sendProp then chains three requests, each started from the previous one's success callback, and
 * ends on the PayPal screen.
 */
package com.cyrovo.android.activities.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.AdvShowAuctionsActivity;
import com.cyrovo.android.activities.GalleryPickActivity;
import com.cyrovo.android.activities.LoginActivity;
import com.cyrovo.android.activities.PayPalActivity;
import com.cyrovo.android.activities.SelectVideoActivity;
import com.cyrovo.android.adapters.ListArrayAdapter;
import com.cyrovo.android.dialog.GenericDialog;
import com.cyrovo.android.dialog.ListDialog;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.network.workflows.request.AdvCreateAppRequest;
import com.cyrovo.android.network.workflows.request.AdvMakePropRequest;
import com.cyrovo.android.network.workflows.request.AdvUploadFileRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvCreateAppProposalResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvMakeProposalRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvMakeProposalResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoData;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoDataResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AdvShowAuctionsFragment extends BaseMenuFragment {

    private Button btnAddFile;
    private EditText adv_link_url;
    private TextView adv_auctions_detail;
    private TextView disclaimer_text;
    private TextView terms_text;
    private TextView disclaimer;
    private View disclaimer_container;
    private View terms_container;
    private TextView terms;
    /**
     * Auction list passed in through the arguments; it stays null when none was given, which
     * loadAuctions and showAuctions both check before use.
     */
    private AdvVideoDataResponse result;

    private Button btnCancel;
    private Button btnSendProp;
    /**
     * Path of the last image or video picked, set by MediaSelectionListenerImpl; it stays null
     * until the user picks something.
     */
    private String mediaFilePath;
    private EditText adv_auctions_list;
    private VideoView mVideoView;
    private ProgressBar seekVideo;
    /**
     * getLong yields 0 when the arguments lack this key.
     */
    private Long videoId;
    /**
     * Kept so that a new list dialog can replace an open one and onPause can dismiss it.
     */
    private ListDialog listDialog = null;
    private ImageView adv_image;
    private RelativeLayout image_container;
    private ImageView mPlayView;
    /**
     * Moves the bar to the playback position in milliseconds, the same unit as the max set in
     * onVideoPrepared. It reposts itself every 1000 ms only while the video plays, so pausing or
     * reaching the end stops the loop without removing callbacks.
     */
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            if (seekVideo != null) {
                seekVideo.setProgress(mVideoView.getCurrentPosition());
            }

            if (mVideoView.isPlaying()) {
                seekVideo.postDelayed(onEverySecond, 1000);
            }
        }
    };
    private RelativeLayout mLinearVideo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adv_show_auctions, container, false);
        // Arguments are optional; without them result stays null and no auction is preselected.
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoId = bundle.getLong("EXTRA_VIDEO_ID");
            result = (AdvVideoDataResponse) bundle.getSerializable("EXTRA_ADV_VIDEO_RESPONSE");
        }

        adv_image = (ImageView) view.findViewById(R.id.adv_image);
        image_container = (RelativeLayout) view.findViewById(R.id.image_container);
        seekVideo = (ProgressBar) view.findViewById(R.id.seek_video);
        mVideoView = (VideoView) view.findViewById(R.id.video_loader);
        mPlayView = (ImageView) view.findViewById(R.id.icon_video_play);
        mLinearVideo = (RelativeLayout) view.findViewById(R.id.layout_surface_view);
        // Returning false means this listener does not claim the error, so VideoView's own error
        // handling still runs.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        // onSingleTapConfirmed fires only once the double-tap timeout passes without a second tap,
        // so one tap toggles play and pause exactly once.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickVideoPlayPause();
                return true;
            }
        });
        // Returning true consumes every touch, so taps on the video reach only the gesture
        // detector and not the view's default handling.
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, @NonNull MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // Preparation starts after setVideoURI in onVideoReceived; only then are the video's size
        // and duration known for layout and the progress max.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onVideoPrepared(mp);
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        Log.d("", "onSeekComplete");
                    }
                });

            }
        });
        // Rewinding to 0 on completion lets the next tap replay from the start; isPlaying is then
        // false, so onEverySecond stops reposting.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoView.seekTo(0);
            }
        });
        adv_auctions_detail = (TextView) view.findViewById(R.id.adv_auctions_detail);
        disclaimer_text = (TextView) view.findViewById(R.id.disclaimer_text);
        terms_text = (TextView) view.findViewById(R.id.terms_text);
        disclaimer_container = view.findViewById(R.id.disclaimer_container);
        // Disclaimer and terms start collapsed; showDisclaimer and showTerms toggle them from this
        // state.
        disclaimer_container.setVisibility(View.GONE);
        terms_container = view.findViewById(R.id.terms_container);
        terms_container.setVisibility(View.GONE);
        adv_link_url = (EditText) view.findViewById(R.id.adv_link_url);
        adv_auctions_list = (EditText) view.findViewById(R.id.adv_auctions_list);
        // Tapping the auction field opens the chooser dialog instead of taking typed text.
        adv_auctions_list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showAuctions();
            }
        });
        terms = (TextView) view.findViewById(R.id.terms);
        terms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showTerms();
            }
        });
        disclaimer = (TextView) view.findViewById(R.id.disclaimer);
        disclaimer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showDisclaimer();
            }
        });
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        btnSendProp = (Button) view.findViewById(R.id.btnSendProp);
        btnSendProp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendProp();

            }
        });
        btnAddFile = (Button) view.findViewById(R.id.btnAddFile);
        btnAddFile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selected auction decides the picker: impression auctions take an image from
                // the gallery, the others a video. Nothing opens while no auction is selected. The
                // chosen path returns through MediaSelectionListenerImpl.
                AdvVideoData advVideoData = (AdvVideoData)adv_auctions_list.getTag();
                if (advVideoData != null) {
                    if (advVideoData.getImpression()) {
                        Intent intent = new Intent(getActivity(), GalleryPickActivity.class);
                        intent.putExtra("EXTRA_IS_FOR_ADV",true);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), SelectVideoActivity.class);
                        intent.putExtra("EXTRA_IS_FOR_ADV",true);
                        startActivity(intent);
                    }
                }

            }
        });
        // Preselecting the first auction sets the tag that the add-file button and sendProp depend
        // on.
        loadAuctions(true);
        loadInfo();
        return view;
    }

    /**
     * Submits a proposal in three steps: make the proposal, upload the media file under the
     * proposal id returned, then create the app entry linking auction and proposal. A step starts
     * only when checkServerResponse accepts the previous reply. Without a stored user that has
     * both username and channel, the login screen opens instead.
     */
    private void sendProp() {
        UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
        if (userInfo != null && userInfo.getUsername() != null && userInfo.getChannel() != null) {
            AdvMakePropRequest advMakePropRequest = new AdvMakePropRequest(getActivity());
            AdvMakeProposalRequest advMakeProposalRequest = new AdvMakeProposalRequest();
            // The username fills both the user id and the auction e-mail field.
            advMakeProposalRequest.setIdUser(userInfo.getUsername());
            advMakeProposalRequest.setEmailAuction(userInfo.getUsername());
            advMakeProposalRequest.setUrlLinkAdv(adv_link_url.getText().toString());
            AdvVideoData advVideoData = (AdvVideoData) adv_auctions_list.getTag();
            // Without a selected auction, the auction id and start price stay unset on the
            // request.
            if (advVideoData != null) {
                advMakeProposalRequest.setIdUat(advVideoData.getIdUATAuction());
                advMakeProposalRequest.setPrezzoStart(advVideoData.getPrezzoGoal());
            }
            advMakePropRequest.setAdvMakeProposalRequest(advMakeProposalRequest);
            advMakePropRequest.setListener(new RequestListener<AdvMakeProposalResponse>() {
                @Override
                public void requestDidResponseWithSuccess(AdvMakeProposalResponse result) {
                    if (checkServerResponse(result)) {
                        AdvUploadFileRequest advUploadFileRequest = new AdvUploadFileRequest(getActivity());
                        AdvVideoData advVideoData = (AdvVideoData) adv_auctions_list.getTag();
                        if (advVideoData != null) {
                            // Impression auctions upload as a png image, the others as an mp4
                            // video. With no auction in the tag, name and type stay unset.
                            if (advVideoData.getImpression()) {
                                advUploadFileRequest.setFileName("tegmeimage");
                                advUploadFileRequest.setFileType("png");
                            }else {
                                advUploadFileRequest.setFileName("tegmevideo");
                                advUploadFileRequest.setFileType("mp4");
                            }
                        }
                        // The proposal id from the first reply ties the uploaded file to that
                        // proposal.
                        advUploadFileRequest.setIdProposal(result.getResultObj().getIdUatProposal());
                        try {
                            advUploadFileRequest.setVideo(readFile(new File(mediaFilePath)));
                        } catch (Exception e) {
                            // No file picked, or it cannot be read: nothing is uploaded.
                            e.printStackTrace();
                            showLoadingDialog(false);
                            showErrorMessage(getString(R.string.layout_add_file));
                            return;
                        }
                        advUploadFileRequest.setListener(new RequestListener<AdvMakeProposalResponse>() {
                            @Override
                            public void requestDidResponseWithSuccess(AdvMakeProposalResponse result) {
                                if (checkServerResponse(result)) {
                                    // The create-app step pairs the auction id with the proposal
                                    // id echoed back by the upload reply.
                                    AdvCreateAppRequest advCreateAppRequest = new AdvCreateAppRequest(getActivity());
                                    AdvVideoData advVideoData = (AdvVideoData) adv_auctions_list.getTag();
                                    if (advVideoData != null) {
                                        advCreateAppRequest.setIdauct(advVideoData.getIdUATAuction());
                                        advCreateAppRequest.setIdprop(result.getResultObj().getIdUatProposal());
                                    }
                                    advCreateAppRequest.setListener(new RequestListener<AdvCreateAppProposalResponse>() {
                                        @Override
                                        public void requestDidResponseWithSuccess(AdvCreateAppProposalResponse result) {
                                            // The loading dialog opened before the first request
                                            // is hidden here, in one of the error callbacks or by
                                            // checkServerResponse when it refuses a step.
                                            showLoadingDialog(false);
                                            if (checkServerResponse(result)) {
                                                // An open dialog is dismissed first so that only one
                                                // success dialog shows.
                                                if (genericDialog != null && genericDialog.isShowing()) {
                                                    genericDialog.dismiss();
                                                }
                                                genericDialog = new GenericDialog(true, true, getString(R.string.adv_pop_success), getString(R.string.adv_free_pop_success_title), "Ok", null, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        genericDialog.dismiss();
                                                        Intent intent = new Intent(getActivity(), PayPalActivity.class);
                                                        // The create-app result object goes to
                                                        // PayPalActivity under EXTRA_IS_FOR_ADV; this screen
                                                        // then finishes so going back skips it.
                                                        intent.putExtra("EXTRA_IS_FOR_ADV", result.getResultObj());
                                                        startActivity(intent);
                                                        getActivity().finish();
                                                    }
                                                }, null, getActivity());
                                                genericDialog.showOnlyOnce(getFragmentManager(), "INFOTAG");
                                            }
                                        }

                                        @Override
                                        public void requestDidResponseWithError(ResponseError error) {
                                            showLoadingDialog(false);
                                            showErrorMessage(error.getErrorCode());
                                        }
                                    });
                                    advCreateAppRequest.execute();
                                }
                            }

                            @Override
                            public void requestDidResponseWithError(ResponseError error) {
                                showLoadingDialog(false);
                                showErrorMessage(error.getErrorCode());
                            }
                        });
                        advUploadFileRequest.execute();
                    }
                }

                @Override
                public void requestDidResponseWithError(ResponseError error) {
                    showLoadingDialog(false);
                    showErrorMessage(error.getErrorCode());
                }
            });

            // The loading dialog opens just before the first request runs and stays up across the
            // whole chain.
            showLoadingDialog(true);
            advMakePropRequest.execute();
        } else {
            // EXTRA_CLOSE_AFTER_LOGGED is passed so the login screen can close after sign-in and
            // the user can return here to send again.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("EXTRA_CLOSE_AFTER_LOGGED", true);
            startActivity(intent);
        }
    }

    private void loadInfo() {
        // Both texts are read from bundled assets once, when the view is created, and shown as
        // plain text.
        String disclaimer = loadFromAssetFile("disclaimer.html");
        disclaimer_text.setText(disclaimer);
        String terms = loadFromAssetFile("terms.html");
        terms_text.setText(terms);
    }

    /**
     * Reads an asset whole into a string: the buffer is sized by available() and filled with one
     * read call. On IOException the stack trace is logged and an empty string is returned, so the
     * screen still builds.
     */
    private String loadFromAssetFile(String fileName) {
        String str = "";
        try {
            InputStream is = getActivity().getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded with the platform default charset.
            str = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Toggles playback: pausing shows the play icon over the video, starting hides it and restarts
     * the one-second progress loop.
     */
    private void onClickVideoPlayPause() {
        if (mVideoView.isPlaying()) {
            mPlayView.setVisibility(View.VISIBLE);
            mVideoView.pause();
        } else {
            mPlayView.setVisibility(View.GONE);
            mVideoView.start();
            seekVideo.postDelayed(onEverySecond, 1000);
        }
    }

    /**
     * Fits the video inside mLinearVideo while keeping its aspect ratio. For example, a 1920x1080
     * video (about 1.78) in a 1080x1200 container (0.9) is wider, so width = 1080 and height =
     * 1080 / 1.78 ≈ 607. A 720x1280 video (0.5625) in a 1080x600 container (1.8) takes the else
     * branch: width = 600 × 0.5625 = 337 and height = 600.
     */
    private void onVideoPrepared(@NonNull MediaPlayer mp) {
        //Correct size of video for any screen.
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        float videoProportion = (float) videoWidth / videoHeight;
        int screenWidth = mLinearVideo.getWidth();
        int screenHeight = mLinearVideo.getHeight();
        float screenProportion = (float) screenWidth / screenHeight;
        ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
        if (videoProportion > screenProportion) {
            lp.width = screenWidth;
            lp.height = (int) (screenWidth / videoProportion);
        } else {
            lp.width = (int) (screenHeight * videoProportion);
            lp.height = screenHeight;
        }
        mVideoView.setLayoutParams(lp);
        mPlayView.setVisibility(View.VISIBLE);//Set visible the play button
        // The bar's max is the duration in milliseconds, matching the positions onEverySecond
        // sets.
        seekVideo.setMax(mVideoView.getDuration());
    }

    /**
     * Expands or collapses the disclaimer and flips its arrow icon to match; showTerms does the
     * same for the terms.
     */
    private void showDisclaimer() {
        if (disclaimer_container.getVisibility() == View.GONE) {
            disclaimer_container.setVisibility(View.VISIBLE);
            disclaimer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_uparrow_drop_down_black_48dp, 0);
        } else {
            disclaimer_container.setVisibility(View.GONE);
            disclaimer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_48dp, 0);
        }
    }

    private void showTerms() {
        if (terms_container.getVisibility() == View.GONE) {
            terms_container.setVisibility(View.VISIBLE);
            terms.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_uparrow_drop_down_black_48dp, 0);
        } else {
            terms_container.setVisibility(View.GONE);
            terms.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_48dp, 0);
        }
    }

    /**
     * Preselects the first auction in the list; an empty or missing list leaves the field, its tag
     * and the detail text unset.
     */
    private void loadAuctions(boolean setDefault) {
        if (result != null && result.getResultObj() != null) {
            if (result.getResultObj().size() > 0) {
                // The short description fills the field, while the object itself goes into the tag
                // for later reads.
                adv_auctions_list.setText(result.getResultObj().get(0).getShortDesc());
                adv_auctions_list.setTag(result.getResultObj().get(0));
                loadAuctionInfo(result.getResultObj().get(0));
            }
        }
    }

    /**
     * Shows the long description of the given auction in the detail text.
     */
    private void loadAuctionInfo(AdvVideoData advVideoData) {
        adv_auctions_detail.setText(advVideoData.getLongDesc());
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The list dialog is dismissed on pause so it does not outlive the visible screen.
        if (listDialog != null && listDialog.isShowing()) {
            listDialog.dismiss();
        }
    }

    @Override
    public int getPageTitleResId() {
        return R.string.activity_title_edit_video_data;
    }

    private void showAuctions() {
        // Does nothing when there are no auctions to choose from.
        if (result != null && result.getResultObj() != null && result.getResultObj().size() > 0) {
            final ListArrayAdapter<AdvVideoData> adapter = new ListArrayAdapter<>(getActivity(), result.getResultObj());

            if (listDialog != null && listDialog.isShowing()) {
                listDialog.dismiss();
            }
            // Picking an item selects it the same way loadAuctions does (text, tag and detail),
            // then closes the dialog.
            listDialog = new ListDialog(true, true, getString(R.string.dialog_list_video_category_title), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    AdvVideoData obj = adapter.getItem(i);
                    adv_auctions_list.setText(obj.getShortDesc());
                    adv_auctions_list.setTag(obj);
                    loadAuctionInfo(obj);
                    if (listDialog != null) {
                        listDialog.dismiss();
                    }
                }
            }, adapter, getActivity());
            // The dialog goes to the activity's support fragment manager under the tag
            // LIST_DIALOG.
            listDialog.showOnlyOnce(getActivity().getSupportFragmentManager(), "LIST_DIALOG");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is registered only when the host is AdvShowAuctionsActivity; under any
        // other host, picked media never reaches this fragment.
        if (getActivity() != null && getActivity() instanceof AdvShowAuctionsActivity) {
            ((AdvShowAuctionsActivity) getActivity()).setMediaSelectionListener(new MediaSelectionListenerImpl());
        }
    }

    /**
     * Receives the path picked by the gallery or video picker and switches the preview between the
     * video area and the image area. Null paths are ignored and keep the previous selection.
     */
    private class MediaSelectionListenerImpl implements AdvShowAuctionsActivity.MediaSelectionListener {
        @Override
        public void onVideoReceived(final String videoPath) {
            if (videoPath != null) {
                mediaFilePath = videoPath;
                // Setting the URI starts preparation; sizing and the play icon follow in
                // onVideoPrepared.
                mVideoView.setVideoURI(Uri.fromFile(new File(videoPath)));
                mVideoView.requestFocus();
                mLinearVideo.setVisibility(View.VISIBLE);
                image_container.setVisibility(View.GONE);
            }
        }

        @Override
        public void onImageReceived(String imagePath) {
            if (imagePath != null) {
                mediaFilePath = imagePath;
                mLinearVideo.setVisibility(View.GONE);
                image_container.setVisibility(View.VISIBLE);
                File imgFile = new File(mediaFilePath);
                if (imgFile.exists()) {
                    // The whole file is decoded at full size. decodeFile returns null for data it
                    // cannot decode, which clears the image. A path that no longer exists shows
                    // the image area but keeps any earlier bitmap.
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    adv_image.setImageBitmap(myBitmap);
                }
            }
        }
    }
}
