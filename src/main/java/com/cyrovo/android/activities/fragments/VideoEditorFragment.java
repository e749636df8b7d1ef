/*
 * Lets the user pick a range of a video and turns it into a file for the next screen. onCreateView
 * reads the path and flags from the arguments, wires VideoEditorView to OnTrimVideoListenerImpl
 * and to this fragment, and loads the FFmpeg binary. When the view asks for a trim,
 * onTrimRequested either posts the untouched source or runs an FFmpeg stream copy into a free file
 * name. postVideo then starts the next activity with the file path and finishes this one. saveFile
 * is shared between the trim request and the FFmpeg success callback.
 */
package com.cyrovo.android.activities.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.cyrovo.android.R;
import com.cyrovo.android.activities.AdvShowAuctionsActivity;
import com.cyrovo.android.activities.EditVideoDataActivity;
import com.cyrovo.android.utils.Log;
import com.cyrovo.android.views.videoeditor.VideoEditorView;
import com.cyrovo.android.views.videoeditor.listener.OnTrimVideoListener;
import com.cyrovo.android.views.videoeditor.listener.OnVideoEditorListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Shows a video for range selection and cuts the range with FFmpeg into the Cyrovo folder on
 * external storage. The resulting file goes to the auction screen or the video data screen,
 * depending on isForAdv.
 */
public class VideoEditorFragment extends BaseMenuFragment implements OnVideoEditorListener {

    /**
     * onTrimRequested does nothing while this is null, that is, before onCreateView has run.
     */
    private FFmpeg ffmpeg;
    private ProgressDialog mProgressDialog;
    private VideoEditorView videoEditorView;
    private String path = null;
    private int videoWidth;
    private int videoHeigth;
    /**
     * Output of the current cut: chosen in onTrimRequested and read again by the FFmpeg success
     * callback, or set from the URI in getResult.
     */
    private File saveFile = null;
    /**
     * Chooses the postVideo target: true goes to AdvShowAuctionsActivity, false goes to
     * EditVideoDataActivity.
     */
    private boolean isForAdv;
    /**
     * When false, a selection equal to the full duration skips FFmpeg. When true, FFmpeg always
     * runs.
     */
    private boolean dotrim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments carry the source path and both flags, and the keys must match the ones the
        // caller put in the bundle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.isForAdv = bundle.getBoolean("EXTRA_IS_FOR_ADV");
            this.dotrim = bundle.getBoolean("EXTRA_DO_TRIM");
            this.path = bundle.getString("EXTRA_VIDEO_PATH");
        }
        
        View view = inflater.inflate(R.layout.fragment_video_editor, container, false);
        
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.trimming_progress));
        videoEditorView = (VideoEditorView) view.findViewById(R.id.timeLine);
        if( videoEditorView != null ){
            videoEditorView.setMaxDuration(-1);
            videoEditorView.setOnTrimVideoListener(new OnTrimVideoListenerImpl());
            videoEditorView.setOnVideoEditorListener(this);
            videoEditorView.setVideoURI(Uri.parse(this.path));
            videoEditorView.setVideoInformationVisibility(true);
        }

        // loadBinary prepares the binary that execute runs later in onTrimRequested. Its callbacks
        // are left empty.
        this.ffmpeg = FFmpeg.getInstance(getActivity());
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onStart() {}

                @Override
                public void onFailure() {}

                @Override
                public void onSuccess() {}

                @Override
                public void onFinish() {}
            });
        } catch (FFmpegNotSupportedException e) {
            // FFmpeg is not supported by this device; ignored
        }
        
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Receives the editor view's callbacks: trim start, a finished result URI, cancel, and a
     * request to cut between two millisecond positions.
     */
    private class OnTrimVideoListenerImpl implements OnTrimVideoListener {

        @Override
        public void onTrimStarted() {
            // The dialog is shown through runOnUiThread so it reaches the UI thread whichever
            // thread calls onTrimStarted.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog(getString(R.string.trimming_progress));
                }
            });
        }

        @Override
        public void getResult(Uri uri) {
            showLoadingDialog(false);
            // The URI's path is used as a plain file path, so this expects a file URI.
            saveFile = new File(uri.getPath());
            postVideo(saveFile);
        }

        @Override
        public void cancelAction() {
            getActivity().finish();
        }

        @Override
        public void onTrimRequested( long startTime, long stopTime ) {
            if ( ffmpeg != null) {
                try {
                    File video = new File(path);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(getActivity(), Uri.fromFile(video));

                    // If the selection covers the whole video, post the original file without running FFmpeg
                    if ( !dotrim) {
                        // The duration metadata is a string of milliseconds, the same unit as
                        // startTime and stopTime. Example: for a 15000 ms clip, a selection from 0
                        // to 15000 posts the source unchanged, and any shorter span goes through
                        // FFmpeg.
                        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        long timeInMillisec = Long.parseLong( time );
                        if ( stopTime - startTime == timeInMillisec ) {
                            postVideo(video);
                            return ;
                        }
                    }


                    // Splits startTime into the H:M:S.mmm parts for FFmpeg, each part subtracting
                    // the larger unit already counted. Example: 3723456 ms gives hh 1, mm 62-60=2,
                    // ss 3723-3720=3 and ms 456, so callFrom is 1:2:3.456.
                    long hh = TimeUnit.MILLISECONDS.toHours(startTime);
                    long mm = TimeUnit.MILLISECONDS.toMinutes(startTime) - (60 * hh);
                    long ss = TimeUnit.MILLISECONDS.toSeconds(startTime) - (TimeUnit.MILLISECONDS.toMinutes(startTime) * 60);
                    long ms = TimeUnit.MILLISECONDS.toMillis(startTime) - (TimeUnit.MILLISECONDS.toSeconds(startTime) * 1000);
                    String callFrom = String.format("%d:%d:%d.%03d", hh, mm, ss, ms);

                    // This value is a length, not an end point, because -t takes a duration.
                    // Example: start 5000 and stop 12500 give 7500 ms, formatted as 0:0:7.500.
                    long durationMs = stopTime - startTime;
                    hh = TimeUnit.MILLISECONDS.toHours(durationMs);
                    mm = TimeUnit.MILLISECONDS.toMinutes(durationMs) - (60 * hh);
                    ss = TimeUnit.MILLISECONDS.toSeconds(durationMs) - (TimeUnit.MILLISECONDS.toMinutes(durationMs) * 60);
                    ms = TimeUnit.MILLISECONDS.toMillis(durationMs) - (TimeUnit.MILLISECONDS.toSeconds(durationMs) * 1000);
                    String endTo = String.format("%d:%d:%d.%03d", hh, mm, ss, ms);

                    // Save the trimmed video in the app folder on external storage, without overwriting existing files
                    File direct = new File(Environment.getExternalStorageDirectory() + File.separator + "Cyrovo");
                    if (!direct.exists()) {
                        direct.mkdirs();
                    }
                    saveFile = new File(direct, video.getName());
                    // On a name clash, tries name(1).ext up to name(99).ext, inserting the counter
                    // before the last dot, so clip.mp4 becomes clip(1).mp4. A name without a dot
                    // gets the counter at the end. If all 99 exist, saveFile keeps the original
                    // name.
                    if ( saveFile.exists()) {
                        for ( int i = 1; i < 100; i++) {
                            String fileName = "";
                            if ( video.getName().lastIndexOf(".") != -1 ) {
                                fileName = video.getName().substring(0, video.getName().lastIndexOf(".")) + "(" + i + ")" + video.getName().substring(video.getName().lastIndexOf("."), video.getName().length());
                            } else {
                                fileName = video.getName() + "(" + i + ")";
                            }
                            File fileTmp = new File(direct, fileName);
                            if ( !fileTmp.exists()) {
                                saveFile = fileTmp;
                                break;
                            }
                        }
                    }

                    // Placing -ss before -i seeks the input to the start point, -t limits the
                    // length, and -c copy copies the streams without re-encoding.
                    String[] cmd = new String[]{"-ss", callFrom, "-i", VideoEditorFragment.this.path, "-t", endTo, "-c", "copy", "-threads", "64", saveFile.getAbsolutePath() };

                    ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {

                        private long starttime = 0;

                        @Override
                        public void onStart() {
                            // starttime is kept only to log the elapsed time in onFinish.
                            starttime = System.currentTimeMillis();
                            showLoadingDialog(getString(R.string.trimming_progress));
                        }

                        @Override
                        public void onProgress(String message) {

                        }

                        @Override
                        public void onFailure(String message) {
                            // On failure the dialog closes and the FFmpeg message is shown, while
                            // the screen stays open.
                            showLoadingDialog(false);
                            Toast.makeText(getActivity(), "FFmpeg.execute onFailure [" + message + "]", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String message) {
                            showLoadingDialog(false);
                            // Only a cut that FFmpeg finished goes on to the next screen.
                            postVideo(saveFile);
                        }

                        @Override
                        public void onFinish() {
                            long endtime = System.currentTimeMillis();
                            Log.d(LOG_TAG, "FFMPEG onFinish elapsed[" + (endtime-starttime) + "]");
                            // The dialog is hidden here too, so it closes when the command ends,
                            // whatever the outcome.
                            showLoadingDialog(false);
                        }
                    });
                } catch (FFmpegCommandAlreadyRunningException e) {
                    // FFmpeg is already running; ignored
                }
            }
        }

    }


    @Override
    public int getPageTitleResId() {
        return R.string.activity_title_menu;
    }


    @Override
    public void onVideoPrepared( int width, int heigth) {
        videoWidth = width;
        videoHeigth = heigth;
    }

    @Override
    public void onVideoError(int what, int extra) {
        // Every playback error shows the invalid-format message, ignoring what and extra, and its
        // button closes the host activity.
        showErrorMessage(getString(R.string.video_format_not_valid), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Both branches pass the absolute path as an extra under different keys, start the next
     * activity and finish this one. The Adv route adds FLAG_ACTIVITY_CLEAR_TOP, so an
     * AdvShowAuctionsActivity already in the task is brought forward and the activities above it
     * are removed.
     */
    private void postVideo( File file ) {
        if ( isForAdv ) {
            Intent myIntent = new Intent(getActivity(), AdvShowAuctionsActivity.class);
            myIntent.putExtra("EXTRA_FILE_VIDEO_FOR_ADV", file.getAbsolutePath());
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(myIntent);
            getActivity().finish();

        } else {
            Intent intent = new Intent(getActivity(), EditVideoDataActivity.class);
            intent.putExtra("EXTRA_VIDEO_PATH", file.getAbsolutePath());
            startActivity(intent);
            getActivity().finish();
        }
    }
}
