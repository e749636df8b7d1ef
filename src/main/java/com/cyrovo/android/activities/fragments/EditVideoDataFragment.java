/*
 * Lets the user enter or change a video's title, description, tags, series and on-air/over-18
 * switches while previewing the video, then sends that data to the server. The fragment arguments
 * choose the mode: a local file path means a new video, and a Video object means editing an
 * existing one. Tapping Save runs ffmpeg on the file to read its stream details. saveVideo then
 * sends a data request and, for a new video, a second request that uploads the file under the id
 * the server returned. Series for the user's channel are fetched once, cached in series, and
 * either shown in a list dialog or matched to the edited video. A Runnable that repeats every
 * second keeps the progress bar in step with playback.
 */
package com.cyrovo.android.activities.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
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
import android.widget.VideoView;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.cyrovo.android.R;
import com.cyrovo.android.activities.EditAdvActivity;
import com.cyrovo.android.activities.HomePageActivity;
import com.cyrovo.android.activities.YourVideoListActivity;
import com.cyrovo.android.adapters.ListArrayAdapter;
import com.cyrovo.android.dialog.GenericDialog;
import com.cyrovo.android.dialog.ListDialog;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.network.workflows.request.GetSeriesListRequest;
import com.cyrovo.android.network.workflows.request.UploadVideoDataRequest;
import com.cyrovo.android.network.workflows.request.UploadVideoFileRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.CompactSeries;
import com.cyrovo.android.objects.businnessObjects.serverObjects.CompactSeriesListResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UploadVideoFileResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoResponse;
import com.cyrovo.android.views.common.TagEditText;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditVideoDataFragment extends BaseMenuFragment {

    // Button
    private Button btnSaveSeriesData;
    private Button btnCancel;

    // Video components
    private ProgressBar seekVideo;
    private VideoView mVideoView;
    private ImageView mPlayView;
    private RelativeLayout mLinearVideo;

    // Video params
    private EditText cyrovo_video_title;
    private EditText cyrovo_video_description;
    private EditText videoSeries;
    private SwitchCompat cyrovo_channel_onair;
    private SwitchCompat cyrovo_channel_over18;
    private TagEditText cyrovo_video_tags;
    private View cyrovo_video_goto_playroll_container;

    /**
     * Series of the user's channel. It stays null until getSeriesList receives a non-null list;
     * while it is null, a tap on the series field starts a fetch instead of opening the dialog.
     */
    List<CompactSeries> series = null;

    // FFmpeg releated
    private FFmpeg ffmpeg;

    /**
     * Set from the screen density in onCreateView and passed on to the tags field.
     */
    private boolean isTwise = false;

    // Edit or Create
    private boolean isEdit = true;

    /**
     * Video from the "VIDEO_DATA" argument. When it is non-null the fields are filled from it, and
     * saveVideo changes and sends this same object instead of a new one.
     */
    private Video fileToEdit;

    /**
     * Kept so that onPause, and a later showSeriesList, can dismiss the list dialog that is still
     * on screen.
     */
    private ListDialog listDialog = null;

    /**
     * Local path from "EXTRA_VIDEO_PATH". When it is non-null, ffmpeg, MediaMetadataRetriever and
     * the file upload all read this file, and the save creates a new video.
     */
    private String videoFile = null;

    /**
     * Inflates the layout, reads the arguments and wires every listener before choosing between
     * edit mode and create mode. The player listeners are set before setVideoURI, so the prepared
     * callback that sizes the view is already in place when the video loads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_video_data, container, false);

        // Check screen density
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float logicalDensity = metrics.density;
        // A density of 3.0 gives true and 2.0 gives false; only values of 3 or more count.
        if (logicalDensity >= 3) {
            isTwise = true;
        } else {
            isTwise = false;
        }

        // Both keys may be present. The file path then wins for playback below, while only
        // fileToEdit decides whether the fields are filled from an existing video.
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoFile = bundle.getString("EXTRA_VIDEO_PATH");
            fileToEdit = (Video) bundle.getSerializable("VIDEO_DATA");
        }

        btnSaveSeriesData = (Button) view.findViewById(R.id.btnSaveSeriesData);
        btnSaveSeriesData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retrieveVideoInfo();
            }
        });

        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole host activity without sending anything.
                getActivity().finish();
            }
        });


        seekVideo = (ProgressBar) view.findViewById(R.id.seek_video);
        mVideoView = (VideoView) view.findViewById(R.id.video_loader);
        mPlayView = (ImageView) view.findViewById(R.id.icon_video_play);
        mLinearVideo = (RelativeLayout) view.findViewById(R.id.layout_surface_view);

        cyrovo_video_title = (EditText) view.findViewById(R.id.cyrovo_video_title);
        cyrovo_video_description = (EditText) view.findViewById(R.id.cyrovo_video_description);

        cyrovo_channel_onair = (SwitchCompat) view.findViewById(R.id.cyrovo_channel_onair);
        // The two bool resources only hide the switches. saveVideo still reads a hidden switch, so
        // a hidden one sends its current checked state: unchecked for a new video, or the value
        // set by fillVideoData in edit mode.
        cyrovo_channel_onair.setVisibility(getResources().getBoolean(R.bool.onair_available) ? View.VISIBLE : View.GONE);

        cyrovo_channel_over18 = (SwitchCompat) view.findViewById(R.id.cyrovo_channel_over18);
        cyrovo_channel_over18.setVisibility(getResources().getBoolean(R.bool.over18_available) ? View.VISIBLE : View.GONE);

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning false leaves the error to VideoView's own handling. Under the
                // MediaPlayer.OnErrorListener contract, a false return also leads to the
                // completion listener being called.
                return false;
            }
        });

        // onSingleTapConfirmed fires only once a double tap has been ruled out, so a double tap
        // does not toggle playback twice.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                onClickVideoPlayPause();
                return true;
            }
        });

        mVideoView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, @NonNull MotionEvent ev) {
                // The detector needs every event of a gesture to recognise a tap.
                gestureDetector.onTouchEvent(ev);
                // Returning true claims the gesture at ACTION_DOWN; a false return there would
                // stop the later events of that gesture from arriving here.
                return true;
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                // The video's width and height are only known once the player is prepared, so
                // sizing has to wait for this callback.
                onVideoPrepared(mediaPlayer);
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {
                        Log.d("", "onSeekComplete");
                    }
                });
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Rewinds to the start, so the next tap plays the video again from the beginning.
                mVideoView.seekTo(0);
            }
        });

        // A local file takes priority. In edit mode the preview streams from the server URL
        // returned by getStreamUrlB.
        if (videoFile != null) {
            mVideoView.setVideoURI(Uri.fromFile(new File(videoFile)));
            mVideoView.requestFocus();
        } else if (fileToEdit != null) {
            mVideoView.setVideoURI(Uri.parse(fileToEdit.getStreamUrlB()));
        }

        videoSeries = (EditText) view.findViewById(R.id.cyrovo_video_series);
        videoSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSeriesList();
            }
        });

        cyrovo_video_tags = (TagEditText) view.findViewById(R.id.cyrovo_video_tags);
        cyrovo_video_tags.setTwise(isTwise);

        cyrovo_video_goto_playroll_container = view.findViewById(R.id.cyrovo_video_goto_playroll_container);
        // The playroll link is always hidden on this screen.
        cyrovo_video_goto_playroll_container.setVisibility(View.GONE);

        // Binary loading starts here, before any Save tap can reach retrieveVideoInfo. Its
        // callbacks are empty, so nothing waits for loading to finish.
        initFFMPeg();

        // Both branches end in getSeriesList(false). In create mode that only fills the cache,
        // because setSeletedSeries does nothing without fileToEdit.
        if (fileToEdit != null) {
            fillVideoData();
        } else {
            doLoadSeries();
        }

        return view;
    }

    /**
     * Copies the edited video's stored values into the form, then starts the series fetch. setTags
     * runs after setText so that it works on the tag text just loaded.
     */
    private void fillVideoData(){
        if (fileToEdit != null) {

            cyrovo_video_title.setText(fileToEdit.getVideoTitle());
            cyrovo_video_tags.setText(fileToEdit.getVideoTag());
            cyrovo_video_tags.setTags();
            cyrovo_video_description.setText(fileToEdit.getVideoDescription());
            cyrovo_channel_onair.setChecked(fileToEdit.getOnAir());
            cyrovo_channel_over18.setChecked(fileToEdit.getOver18());

            // The fetch starts after the fields are filled. When the list arrives,
            // setSeletedSeries matches it against fileToEdit's series id.
            doLoadSeries();
        }
    }

    /**
     * Gets the FFmpeg instance for this activity and starts loading its binary. On an unsupported
     * device the exception is only printed, and the ffmpeg field still holds the instance that
     * retrieveVideoInfo later uses.
     */
    private void initFFMPeg() {
        ffmpeg = FFmpeg.getInstance(getActivity());
        try {

            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onStart() {
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resizes the VideoView so the video fits inside the container and keeps its aspect ratio. One
     * side of the view is set to the matching container side, and the other side is scaled from
     * it.
     */
    private void onVideoPrepared(@NonNull MediaPlayer mp) {
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        float videoProportion = (float) videoWidth / (float) videoHeight;
        int screenWidth = mLinearVideo.getWidth();
        int screenHeight = mLinearVideo.getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;
        android.view.ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();

        // Example: a 1920x1080 video (ratio 1.78) in a 1080x1200 container (ratio 0.9) is wider
        // than the container, so the view becomes 1080 wide and 1080/1.78 ≈ 607 high. A 720x1280
        // video (ratio 0.5625) in a 1080x600 container takes the else branch: 0.5625*600 ≈ 337
        // wide and 600 high.
        if (videoProportion > screenProportion) {
            lp.width = screenWidth;
            lp.height = (int) ((float) screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * (float) screenHeight);
            lp.height = screenHeight;
        }
        mVideoView.setLayoutParams(lp);

        // The play icon appears only once the video is ready to start.
        mPlayView.setVisibility(View.VISIBLE);

        // The bar's maximum is the duration in milliseconds, the same unit that getCurrentPosition
        // gives in onEverySecond. A duration of 95000 ms with the position at 47500 puts the bar
        // halfway.
        seekVideo.setMax(mVideoView.getDuration());
    }

    /**
     * Toggles playback and the play icon. Only starting playback schedules the progress updater;
     * pausing lets the running chain end on its own.
     */
    private void onClickVideoPlayPause() {

        if (mVideoView.isPlaying()) {
            mPlayView.setVisibility(View.VISIBLE);
            mVideoView.pause();

        } else {
            mPlayView.setVisibility(View.GONE);
            mVideoView.start();
            // Each start posts a new chain. The chain reschedules itself only while the video
            // plays, so after a pause it ends within one more run.
            seekVideo.postDelayed(onEverySecond, 1000);
        }

    }

    /**
     * Copies the playback position into the progress bar, then posts itself again one second later
     * only if the video is still playing. A pause or the end of the video therefore ends the
     * chain.
     */
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {

            // The position is taken from mVideoView on every run, so the bar reflects seeks as
            // well as normal playback.
            if (seekVideo != null) {
                seekVideo.setProgress(mVideoView.getCurrentPosition());
            }
            if (mVideoView.isPlaying()) {
                seekVideo.postDelayed(onEverySecond, 1000);
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismiss opened dialog
        if (listDialog != null && listDialog.isShowing()) {
            // Only a dialog that is showing gets dismissed. The field keeps its reference, so
            // showSeriesList checks isShowing again before its own dismiss.
            listDialog.dismiss();
        }
    }

    @Override
    public int getPageTitleResId() {
        return R.string.activity_title_edit_video_data;
    }

    /**
     * Shows the cached series in a list dialog. When nothing is cached yet, it fetches with
     * showList true, and that fetch's callback comes back here once series is set.
     */
    private void showSeriesList() {

        if (series != null) {
            ListArrayAdapter listaSeriesArrayAdapter =
                    new ListArrayAdapter<>(getActivity(), series);

            // Any dialog still open is closed first, so only one list is on screen at a time.
            if (listDialog != null && listDialog.isShowing()) {
                listDialog.dismiss();
            }

            // Show the results into a list Dialog.
            listDialog = new ListDialog(true, true,
                    getString(R.string.dialog_list_series_title),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                            // The chosen series is stored as the field's tag. saveVideo reads the
                            // tag for the series id; the text is only for display.
                            CompactSeries obj = (CompactSeries) ((ListArrayAdapter) a.getAdapter()).getItem(position);

                            videoSeries.setText(obj.getSeriesTitle());
                            videoSeries.setTag(obj);

                            if (listDialog != null) {
                                listDialog.dismiss();
                            }

                        }

                    }, listaSeriesArrayAdapter, getActivity());
            listDialog.showOnlyOnce(getActivity().getSupportFragmentManager(), "LIST_DIALOG");

        } else {
            // If the fetch fails or returns no list, series stays null and no dialog opens. The
            // next tap tries again.
            getSeriesList(true);
        }
    }

    /**
     * Fetches the series list without opening the dialog. The result only fills the cache and, in
     * edit mode, preselects the video's series.
     */
    private void doLoadSeries() {
        getSeriesList(false);
    }

    /**
     * Runs ffmpeg on the local file and passes what it prints to InfoParser, then saves. Both the
     * failure and the success callbacks parse the message and call saveVideo, so the save goes
     * ahead whatever ffmpeg's exit status is.
     */
    private void retrieveVideoInfo() {

        try {
            // Only an input and an output format are given. What the handler receives is ffmpeg's
            // printed description of the input streams, which InfoParser searches.
            String[] cmd = {"-i", videoFile, "-f", "ffmetadata"};

            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {

                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(String message) {
                }

                @Override
                public void onFailure(String message) {
                    Log.d(LOG_TAG, "ffmpeg onFailure message[" + message + "]");

                    InfoParser parser = new InfoParser();
                    parser.process(message);

                    saveVideo(parser);
                }

                @Override
                public void onSuccess(String message) {

                    Log.d(LOG_TAG, "ffmpeg onSuccess message[" + message + "]");

                    InfoParser parser = new InfoParser();
                    parser.process(message);

                    saveVideo(parser);
                }

                @Override
                public void onFinish() {

                }
            });

        } catch (FFmpegCommandAlreadyRunningException ec) {
            // If another ffmpeg command is still running, an error message is shown and nothing is
            // saved.
            showErrorMessage("Errore durante l'encoding del file");
        }

    }

    /**
     * Copies the form into a Video and sends it with UploadVideoDataRequest. A new video gets its
     * file metadata and dates here; an edited one has its stream and thumbnail URLs cut down. No
     * request is sent unless the stored user has a channel. The lint suppression covers
     * getLastKnownLocation, whose permission is checked through ActivityCompat.
     */
    @SuppressLint("MissingPermission")
    private void saveVideo(InfoParser ffmpegInfoParser) {

        UploadVideoDataRequest uploadVideoRequest = new UploadVideoDataRequest(getActivity());

        Video video = null;
        if (fileToEdit != null) {
            video = fileToEdit;
        } else {
            video = new Video();
        }

        // The tag is null when no series was picked and none was matched. In that case the series
        // id is left untouched: it stays unset on a new video and keeps its old value when
        // editing.
        CompactSeries selectedSeries = (CompactSeries) videoSeries.getTag();
        if (selectedSeries != null) {
            video.setSeriesId(selectedSeries.getSeriesId());
        }


        video.setVideoTitle(cyrovo_video_title.getText().toString());
        video.setVideoTag(cyrovo_video_tags.getText().toString());
        video.setVideoDescription(cyrovo_video_description.getText().toString());
        video.setOnAir(cyrovo_channel_onair.isChecked());
        video.setOver18(cyrovo_channel_over18.isChecked());

        Location location = null;
        // The location is only added when the coarse-location permission has been granted; without
        // it the video carries no geo value.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null){
                // This uses the network provider's last known fix, which can be old or null. No
                // new fix is requested.
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                if (location != null) {
                    // Store the position on the video
                    String geo = "'" + Double.toString(location.getLatitude()) + "','" + Double.toString(location.getLongitude()) + "'";
                    video.setGeoLocation2(geo);
                }

                com.cyrovo.android.utils.Log.d(LOG_TAG, "LocationManager location[" + location + "]");
            }
        }

        UserInfo userData = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
        // Everything below, including the loading dialog, depends on a stored channel. Without one
        // the method returns having only changed the Video object.
        if (userData != null && userData.getChannel() != null) {
            video.setChannelId(userData.getChannel().getChannelId());

            if (videoFile != null) {
                // The format keeps minutes and a literal Z, and the same UTC string is used for
                // the video, modification and publication dates.
                TimeZone tz = TimeZone.getTimeZone("UTC");
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
                df.setTimeZone(tz);
                String nowAsISO = df.format(new Date());

                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                // Reads the MIME type and the duration straight from the local file.
                mmr.setDataSource(videoFile);

                String mimeType = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                try {
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Integer.valueOf throws if the retriever returns no duration or a non-numeric
                // one. The retriever gives milliseconds; duratasec takes seconds.
                video.setVideoDurationSecs(Integer.valueOf(duration) / 1000);

                // File.length gives the size in bytes, or 0 if the file is gone.
                video.setVideoFileByteLenght(new File(videoFile).length());

                video.setFileFormat(mimeType);
                // Stores InfoParser's "&"-joined stream details as the source type.
                video.setSourceType(ffmpegInfoParser.toString());

                video.setVideoDate(nowAsISO);
                video.setLastModDate(nowAsISO);
                video.setPubDate(nowAsISO);

            } else if (fileToEdit != null) {
                // Keeps the stream URL from its last "mp4:" onward, so "abc/vod/mp4:clip.mp4"
                // becomes "mp4:clip.mp4". The URL has to contain "mp4:", because lastIndexOf gives
                // -1 without it and substring(-1) throws. Since video is fileToEdit here, the
                // shortened value goes into the request.
                String urlB = fileToEdit.getStreamUrlB().substring(fileToEdit.getStreamUrlB().lastIndexOf("mp4:"), fileToEdit.getStreamUrlB().length());
                fileToEdit.setStreamUrlB(urlB);

                // Keeps only the text after the last "/", so "x/y/thumb.jpg" becomes "thumb.jpg".
                // With no slash, -1 + 1 = 0 and the whole string is kept.
                String urlT = fileToEdit.getStreamUrlThumbnail().substring(fileToEdit.getStreamUrlThumbnail().lastIndexOf("/") + 1, fileToEdit.getStreamUrlThumbnail().length());
                fileToEdit.setStreamUrlThumbnail(urlT);
            }

            uploadVideoRequest.setVideo(video);

            // A new video needs two round trips: this data request returns the created video,
            // whose id then keys the file upload. Editing needs only this one.
            uploadVideoRequest.setListener(new RequestListener<VideoResponse>() {

                @Override
                public void requestDidResponseWithSuccess(VideoResponse result) {

                    com.cyrovo.android.utils.Log.d("", "requestDidResponseWithSuccess result[" + result + "]");

                    // Edit mode goes on without a video in the answer, so that a refusal (none) is shown.
                    if (result != null && (videoFile == null || result.getResultObj() != null)) {

                        if (videoFile != null) {
                            // Sends the file bytes as a separate request, tied to the record just
                            // created through the id passed as setIdSource.
                            UploadVideoFileRequest uploadVideoRequest = new UploadVideoFileRequest(getActivity());
                            try {
                                uploadVideoRequest.setVideo(readFile(new File(videoFile)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            UserInfo userData = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
                            if (userData != null && userData.getChannel() != null) {
                                uploadVideoRequest.setIdChanmel(String.valueOf(userData.getChannel().getChannelId()));
                                // The source id comes from the data response. This line is only
                                // reached when getResultObj is non-null, because the condition
                                // checked above requires it whenever videoFile is set.
                                uploadVideoRequest.setIdSource(String.valueOf(result.getResultObj().getVideoId()));

                                uploadVideoRequest.setListener(new RequestListener<UploadVideoFileResponse>() {
                                    @Override
                                    public void requestDidResponseWithSuccess(final UploadVideoFileResponse result) {
                                        com.cyrovo.android.utils.Log.d("", "requestDidResponseWithSuccess result[" + result + "]");

                                        // The loading dialog shown before the first request stays
                                        // up through both requests and is hidden only once the
                                        // file upload answers.
                                        showLoadingDialog(false);

                                        // The success dialog appears only when checkServerResponse
                                        // accepts the answer.
                                        if (checkServerResponse(result)) {

                                            // Any earlier dialog is closed, so the new one is not
                                            // stacked on top of it.
                                            if (genericDialog != null && genericDialog.isShowing()) {
                                                genericDialog.dismiss();
                                            }
                                            genericDialog = new GenericDialog(true, true,
                                                    getString(R.string.dialog_video_upload_success),
                                                    getString(R.string.dialog_video_upload_success_title),
                                                    getString(R.string.dialog_video_upload_gotoadv_button),
                                                    getString(R.string.dialog_video_upload_close_button),
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            // The first button opens ad editing for the uploaded
                                                            // video. FLAG_ACTIVITY_CLEAR_TOP brings an existing
                                                            // HomePageActivity forward and closes the activities
                                                            // above it, and this activity finishes either way.
                                                            Intent myIntent = new Intent(getActivity(), HomePageActivity.class);
                                                            myIntent.putExtra("OPEN_NEW_ACTIVITY", EditAdvActivity.class.getName());
                                                            // The id is taken from the file upload's response.
                                                            myIntent.putExtra("ADV_SELECTED_VIDEO_ID", result.getResultObj().getVideoId());
                                                            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            getActivity().startActivity(myIntent);
                                                            getActivity().finish();

                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The second button goes to the user's video list in
                                                            // the same way.
                                                            Intent myIntent = new Intent(getActivity(), HomePageActivity.class);
                                                            myIntent.putExtra("OPEN_NEW_ACTIVITY", YourVideoListActivity.class.getName());
                                                            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            getActivity().startActivity(myIntent);
                                                            getActivity().finish();
                                                        }
                                                    },
                                                    getActivity());
                                            genericDialog.showOnlyOnce(getFragmentManager(), "INFOTAG");
                                        }
                                    }

                                    @Override
                                    public void requestDidResponseWithError(ResponseError error) {
                                        showErrorMessage(error.getErrorDescription());

                                        com.cyrovo.android.utils.Log.d("", "requestDidResponseWithError error[" + error + "]");

                                        showLoadingDialog(false);
                                    }
                                });

                                uploadVideoRequest.execute();


                            }

                        } else {
                            // In edit mode the single data request is the last one, so the loading
                            // dialog is hidden here.
                            showLoadingDialog(false);

                            if (checkServerResponse(result)) {

                                if (genericDialog != null && genericDialog.isShowing()) {
                                    genericDialog.dismiss();
                                }
                                genericDialog = new GenericDialog(true, true,
                                        getString(R.string.dialog_video_upload_success),
                                        getString(R.string.dialog_video_upload_success_title),
                                        getString(R.string.dialog_video_upload_gotoadv_button),
                                        getString(R.string.dialog_video_upload_close_button),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                Intent myIntent = new Intent(getActivity(), HomePageActivity.class);
                                                myIntent.putExtra("OPEN_NEW_ACTIVITY", EditAdvActivity.class.getName());
                                                // An edited video keeps its id, so the id comes from
                                                // fileToEdit instead of the response.
                                                myIntent.putExtra("ADV_SELECTED_VIDEO_ID", fileToEdit.getVideoId());
                                                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                getActivity().startActivity(myIntent);
                                                getActivity().finish();

                                            }
                                        },
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent myIntent = new Intent(getActivity(), HomePageActivity.class);
                                                myIntent.putExtra("OPEN_NEW_ACTIVITY", YourVideoListActivity.class.getName());
                                                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                getActivity().startActivity(myIntent);
                                                getActivity().finish();
                                            }
                                        },
                                        getActivity());
                                genericDialog.showOnlyOnce(getFragmentManager(), "INFOTAG");
                            }
                        }
                    } else if (checkServerResponse(result)) {
                        // A new video whose saved data did not come back cannot go on to its file.
                        showLoadingDialog(false);
                        showErrorMessage(null);
                    }

                }

                @Override
                public void requestDidResponseWithError(ResponseError error) {
                    // A failed data request shows the server's error text and hides the loading
                    // dialog. In that case the file is never uploaded.
                    showErrorMessage(error.getErrorDescription());

                    com.cyrovo.android.utils.Log.d("", "requestDidResponseWithError error[" + error + "]");

                    showLoadingDialog(false);
                }
            });

            // The loading dialog is shown before the request starts; the callbacks above hide it
            // when they answer.
            showLoadingDialog(getString(R.string.video_upload_progress));
            uploadVideoRequest.execute();
        }
    }

    /**
     * Requests the series of the stored user's channel and caches them. With showList true the
     * result opens the dialog; otherwise it preselects the edited video's series. Without a
     * channel no request is made.
     */
    private void getSeriesList(final boolean showList) {

        GetSeriesListRequest getSeriesListRequest = new GetSeriesListRequest(getContext());

        UserInfo userData = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
        if (userData != null && userData.getChannel() != null) {
            getSeriesListRequest.setChannelId(String.valueOf(userData.getChannel().getChannelId()));

            getSeriesListRequest.setListener(new RequestListener<CompactSeriesListResponse>() {

                @Override
                public void requestDidResponseWithSuccess(CompactSeriesListResponse result) {

                    com.cyrovo.android.utils.Log.d("", "requestDidResponseWithSuccess result[" + result + "]");

                    // A null answer or a null list leaves the cache as it was.
                    if (result != null && result.getResultObj() != null) {
                        series = result.getResultObj();
                        if (showList) {
                            showSeriesList();
                        } else {
                            setSeletedSeries();
                        }
                    }
                }

                @Override
                public void requestDidResponseWithError(ResponseError error) {

                    // Errors are only logged; the user sees no message, and the series field stays
                    // empty.
                    com.cyrovo.android.utils.Log.d("", "requestDidResponseWithError error[" + error + "]");

                }
            });

            getSeriesListRequest.execute();
        }
    }

    /**
     * In edit mode, puts the title and object of the series whose id matches the edited video into
     * the series field, as a dialog pick would. It does nothing when the video has no series id or
     * the list is empty.
     */
    private void setSeletedSeries() {
        if (fileToEdit != null && fileToEdit.getSeriesId() != null && series != null && series.size() != 0) {
            for (CompactSeries compactSeries : series) {
                // longValue unboxes the stored id for a numeric comparison. The first matching
                // series wins.
                if (fileToEdit.getSeriesId().longValue() == compactSeries.getSeriesId()) {
                    videoSeries.setText(compactSeries.getSeriesTitle());
                    videoSeries.setTag(compactSeries);
                    break;
                }
            }
        }
    }

    /**
     * Pulls a few stream details out of ffmpeg's printed text with regular expressions and joins
     * them in toString for saveVideo. A new instance is made for each ffmpeg answer.
     */
    private class InfoParser {

        private String videoBitrate;
        private String videoCodec;
        private String audioSampleRate;
        private String videoFrameRate;
        private String videoFrameFormat;
        /**
         * Always "2": no pattern in process sets it.
         */
        private String audioChannel = "2";

        /**
         * Each pattern is searched once, and only its first match is kept. A field whose pattern
         * finds nothing stays null, which toString turns into a space.
         */
        public void process(String ffmpegInformations) {

            // "bitrate: 1200 kb/s" gives "1200".
            Pattern pattern = Pattern.compile(".?bitrate:\\s([0-9]*)\\skb/s");  // the pattern to search for
            Matcher matcher = pattern.matcher(ffmpegInformations);

            if (matcher.find()) {
                videoBitrate = matcher.group(1);
            }

            // ", 44100 Hz" gives "44100". The group allows lowercase letters before the digits.
            pattern = Pattern.compile(".?,\\s([a-z]*[0-9]*)\\sHz");  // the pattern to search for
            matcher = pattern.matcher(ffmpegInformations);

            if (matcher.find()) {
                audioSampleRate = matcher.group(1);
            }

            // "Video: h264 " gives "h264". The name must be lowercase letters followed by digits
            // and then whitespace.
            pattern = Pattern.compile(".?Video:\\s([a-z]*[0-9]*)\\s");
            matcher = pattern.matcher(ffmpegInformations);

            if (matcher.find()) {
                videoCodec = matcher.group(1);
            }

            // ", 29.97 fps" gives "29.97", and ", 30 fps" gives "30".
            pattern = Pattern.compile(".?,\\s(\\d+\\.*\\d*)\\sfps");  // the pattern to search for
            matcher = pattern.matcher(ffmpegInformations);

            if (matcher.find()) {
                videoFrameRate = matcher.group(1);
            }

            // ", 1280x720," gives "1280x720". A comma has to follow the size directly, so ",
            // 1280x720 [" does not match.
            pattern = Pattern.compile(".?,\\s(\\d+x\\d+),");  // the pattern to search for
            matcher = pattern.matcher(ffmpegInformations);

            if (matcher.find()) {
                videoFrameFormat = matcher.group(1);
            }
        }

        @Override
        public String toString() {
            // Six fields joined by "&" in a fixed order: video bitrate, codec, audio sample rate, frame
            // rate, frame size, channels. For example "1200&h264&44100&29.97&1280x720&2". A field
            // that did not match becomes a single space, as in "1200& &44100&29.97&1280x720&2".
            return getVideoBitrate() + "&" +
                    getVideoCodec() + "&" +
                    getAudioSampleRate() + "&" +
                    getVideoFrameRate() + "&" +
                    getVideoFrameFormat() + "&" +
                    getAudioChannel();
        }

        /**
         * Each getter returns a single space for a field that did not match, so toString always
         * produces six fields.
         */
        private String getVideoBitrate() {
            return videoBitrate != null ? videoBitrate : " ";
        }

        private String getVideoCodec() {
            return videoCodec != null ? videoCodec : " ";
        }

        private String getAudioSampleRate() {
            return audioSampleRate != null ? audioSampleRate : " ";
        }

        private String getVideoFrameRate() {
            return videoFrameRate != null ? videoFrameRate : " ";
        }

        private String getVideoFrameFormat() {
            return videoFrameFormat != null ? videoFrameFormat : " ";
        }

        private String getAudioChannel() {
            return audioChannel;
        }
    }
}
