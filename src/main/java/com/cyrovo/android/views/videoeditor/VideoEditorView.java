package com.cyrovo.android.views.videoeditor;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyrovo.android.R;
import com.cyrovo.android.views.videoeditor.listener.OnTrimVideoListener;
import com.cyrovo.android.views.videoeditor.listener.OnVideoEditorListener;

/**
 * Plays a video and lets the user choose the range to keep with a start bar and an end bar (the
 * whole video at first). A tap on the video plays or pauses the range. Save hands the range to
 * OnTrimVideoListener.onTrimRequested, Cancel calls cancelAction; the player's prepared and error
 * events go to the OnVideoEditorListener. All times are in milliseconds.
 */
public class VideoEditorView extends LinearLayout {

    private static final long PLAYBACK_CHECK_INTERVAL_MS = 100;

    private VideoView videoView;
    private TextView information;
    private SeekBar startBar;
    private SeekBar endBar;
    private Button save;

    private OnTrimVideoListener onTrimVideoListener;
    private OnVideoEditorListener onVideoEditorListener;

    /**
     * Longest range that can be chosen; 0 or less means no limit.
     */
    private int maxDuration = -1;
    private int startMs = 0;
    private int endMs = 0;

    public VideoEditorView(Context context) {
        this(context, null);
    }

    public VideoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_editor, this, true);

        videoView = (VideoView) findViewById(R.id.video_editor_player);
        information = (TextView) findViewById(R.id.video_editor_information);
        startBar = (SeekBar) findViewById(R.id.video_editor_start);
        endBar = (SeekBar) findViewById(R.id.video_editor_end);
        save = (Button) findViewById(R.id.video_editor_save);
        Button cancel = (Button) findViewById(R.id.video_editor_cancel);

        // Nothing to save until the video is loaded and the range is known.
        save.setEnabled(false);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = Math.max(0, mp.getDuration());
                startBar.setMax(duration);
                endBar.setMax(duration);
                startMs = 0;
                endMs = maxDuration > 0 ? Math.min(duration, maxDuration) : duration;
                startBar.setProgress(startMs);
                endBar.setProgress(endMs);
                updateInformation();
                save.setEnabled(true);
                if (onVideoEditorListener != null) {
                    onVideoEditorListener.onVideoPrepared(mp.getVideoWidth(), mp.getVideoHeight());
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (onVideoEditorListener != null) {
                    onVideoEditorListener.onVideoError(what, extra);
                }
                // Handled: VideoView shows no dialog of its own.
                return true;
            }
        });
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });

        startBar.setOnSeekBarChangeListener(new RangeBarListener(true));
        endBar.setOnSeekBarChangeListener(new RangeBarListener(false));

        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pausePlayback();
                if (onTrimVideoListener != null) {
                    onTrimVideoListener.onTrimRequested(startMs, endMs);
                }
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pausePlayback();
                if (onTrimVideoListener != null) {
                    onTrimVideoListener.cancelAction();
                }
            }
        });
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    /**
     * @param maxDuration the longest range in milliseconds; -1 (or any value up to 0) for no limit
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        this.onTrimVideoListener = onTrimVideoListener;
    }

    public void setOnVideoEditorListener(OnVideoEditorListener onVideoEditorListener) {
        this.onVideoEditorListener = onVideoEditorListener;
    }

    /**
     * Shows or hides the line with the chosen start, end and length.
     */
    public void setVideoInformationVisibility(boolean visible) {
        information.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Keeps start at or before end and, with a limit, the range within maxDuration: the other bar
     * follows the one being moved.
     */
    private class RangeBarListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean isStart;

        RangeBarListener(boolean isStart) {
            this.isStart = isStart;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            if (isStart) {
                startMs = Math.min(progress, endMs);
                if (maxDuration > 0 && endMs - startMs > maxDuration) {
                    endMs = startMs + maxDuration;
                }
            } else {
                endMs = Math.max(progress, startMs);
                if (maxDuration > 0 && endMs - startMs > maxDuration) {
                    startMs = endMs - maxDuration;
                }
            }
            startBar.setProgress(startMs);
            endBar.setProgress(endMs);
            pausePlayback();
            videoView.seekTo(isStart ? startMs : endMs);
            updateInformation();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Plays from the start of the range unless the position is already inside it, and stops at
     * its end.
     */
    private void togglePlayback() {
        if (videoView.isPlaying()) {
            pausePlayback();
        } else {
            int position = videoView.getCurrentPosition();
            if (position < startMs || position >= endMs) {
                videoView.seekTo(startMs);
            }
            videoView.start();
            postDelayed(playbackCheck, PLAYBACK_CHECK_INTERVAL_MS);
        }
    }

    private void pausePlayback() {
        removeCallbacks(playbackCheck);
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    private final Runnable playbackCheck = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                if (videoView.getCurrentPosition() >= endMs) {
                    pausePlayback();
                    videoView.seekTo(startMs);
                } else {
                    postDelayed(this, PLAYBACK_CHECK_INTERVAL_MS);
                }
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playbackCheck);
        super.onDetachedFromWindow();
    }

    private void updateInformation() {
        information.setText(getContext().getString(R.string.video_editor_information,
                formatTime(startMs), formatTime(endMs), formatTime(endMs - startMs)));
    }

    /**
     * For example 65050 gives "1:05.050".
     */
    private static String formatTime(int ms) {
        return String.format("%d:%02d.%03d", ms / 60000, (ms / 1000) % 60, ms % 1000);
    }
}
