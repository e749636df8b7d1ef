/*
 * Shows one video in a full-width player with channel-related videos listed under it, and can play
 * a pre-roll ad video or show a banner ad first. onCreateView reads the VideoListElement from the
 * arguments, wires the player and its controls, starts playback through loadVideo and fetches the
 * related list through the getChannelById then getChannelVideoList request chain.
 * currentUrlPlaying is shared state: comparing it with the ad URL decides whether taps open the ad
 * link, whether completion switches to the real video, and which progress widget the ticker
 * updates. Each start of the ad, the real video or a banner reports a view through trackView.
 */
package com.cyrovo.android.activities.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.LruCache;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyrovo.android.R;
import com.cyrovo.android.application.CyrovoApplication;
import com.cyrovo.android.activities.VideoDetailActivity;
import com.cyrovo.android.adapters.ChannelVideoListElementsAdapter;
import com.cyrovo.android.decorators.HomePageLinearDividerItemDecoration;
import com.cyrovo.android.dialog.ListDialog;
import com.cyrovo.android.flowcontroller.AdvFlowController;
import com.cyrovo.android.flowcontroller.ShareFlowController;
import com.cyrovo.android.network.workflows.interfaces.AdvVideoNotifier;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.network.workflows.interfaces.ShareVideoNotifier;
import com.cyrovo.android.network.workflows.request.GetChannelByIdRequest;
import com.cyrovo.android.network.workflows.request.GetChannelVideoListByVideoRequest;
import com.cyrovo.android.network.workflows.request.UpdateViewsRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ChannelResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ChannelVideoListByIdSourceResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UpdateViews;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UpdateViewsResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;

import java.util.ArrayList;

public class VideoDetailFragment extends BaseMenuFragment {
  private ListDialog listDialog = null;

  /**
   * The video this screen shows, taken from the arguments. It supplies the ad settings, both URLs,
   * the tracking ids and the channel id. When it is null, nothing plays and the channel id is not
   * set on the request.
   */
  private VideoListElement videoListElementData = null;
  private RecyclerView.ItemDecoration linearItemDecoration = null;
  /**
   * One params instance shared by enterFullScreen and exitFullScreen and set on both the video
   * view and its container. Rules are added to it and removed from it rather than building a new
   * object each time.
   */
  private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

  private ProgressBar progress_video;
  private SeekBar seekVideo;
  private ImageView mPlayView;
  private RelativeLayout mLinearVideo;
  private VideoView mVideoView;
  private ImageView icon_full_small;
  private ImageView icon_back;
  private RecyclerView recyclerView;
  private LinearLayoutManager linearLayoutManager;

  private ChannelVideoListElementsAdapter videoListElementsAdapter;

  private SwipeRefreshLayout swipeContainer;

  private NetworkImageView advbanner;
  private RelativeLayout advbannerContainer;
  private ImageView closeadv;


  /**
   * Set as soon as the ad starts, so a later loadVideo call goes straight to the real video
   * instead of replaying the pre-roll.
   */
  private boolean playRollWatched = false;
  /**
   * URL last handed to the VideoView. Case-insensitive equality with the ad video URL is how the
   * ad state is detected here.
   */
  private String currentUrlPlaying = null;
  /**
   * Only reset in exitFullScreen. The full-screen toggle reads swipeContainer's visibility to
   * decide the current mode.
   */
  private boolean isFullScreen = false;
  private ImageLoader mImageLoader;
  private com.android.volley.RequestQueue mRequestQueue;


  /**
   * Starts empty and is given to the adapter. A successful list response replaces it with the
   * server's list.
   */
  private ArrayList<VideoListElement> elements;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_video_detail, container, false);

    mRequestQueue = CyrovoApplication.getInstance().getRequestQueue();
    // Volley image loader for the banner, backed by an in-memory LruCache keyed by URL. With
    // LruCache's default sizing each entry counts as one, so at most 10 bitmaps are kept.
    mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
      private final LruCache<String, Bitmap>
              mCache = new LruCache<>(10);

      @Override
      public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
      }

      @Override
      public Bitmap getBitmap(String url) {
        return mCache.get(url);
      }
    });

    advbanner = (NetworkImageView) view.findViewById(R.id.advbanner);
    advbanner.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadAdvUrl();
      }
    });

    advbannerContainer = (RelativeLayout) view.findViewById(R.id.advbannerContainer);
    closeadv = (ImageView) view.findViewById(R.id.closeadv);
    closeadv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        advbannerContainer.setVisibility(View.GONE);
      }
    });

    swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
    // Setup refresh listener which triggers new data loading
    swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull-to-refresh reruns the whole channel-then-list chain. Every path in that chain
        // ends by calling setRefreshing(false).
        retrieveVideoList();
      }
    });
    swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light);

    // Same key that VideoListenerImpl puts into the Intent when another video is picked from the
    // list.
    Bundle bundle = getArguments();
    if (bundle != null) {
      videoListElementData = (VideoListElement) bundle.getSerializable("VIDEO_LIST_ELEMENT_DATA");
    }

    if (videoListElementData != null) {
      // Type "b" (any case) with hasAdv means a banner. The banner counts as an ad view as soon as
      // it is shown. Type "v" is handled in loadVideo instead.
      if ((videoListElementData.getHasAdv() && videoListElementData.getAdvType()!= null && videoListElementData.getAdvType().equalsIgnoreCase("b"))) {
        advbanner.setImageUrl(videoListElementData.getAdvBannerUrl(), mImageLoader);
        trackView(UpdateViews.VIDEO_TYPE.adv);
        advbannerContainer.setVisibility(View.VISIBLE);
      } else {
        advbannerContainer.setVisibility(View.GONE);
      }
    }


    progress_video = (ProgressBar) view.findViewById(R.id.progress_video);
    progress_video.setVisibility(View.GONE);
    seekVideo = (SeekBar) view.findViewById(R.id.seek_video);
    // Stays disabled during the ad. playRealVideo enables it so only the real video can be
    // scrubbed.
    seekVideo.setEnabled(false);
    seekVideo.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {
              @Override
              public void onProgressChanged(SeekBar seekBar, int progress,
                                            boolean fromUser) {
              }

              @Override
              public void onStartTrackingTouch(SeekBar seekBar) {
              }

              @Override
              public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's max is set to the duration in milliseconds in onVideoPrepared, so its
                // progress value is directly a millisecond position for seekTo.
                mVideoView.seekTo(seekBar.getProgress());
              }
            });


    mVideoView = (VideoView) view.findViewById(R.id.video_loader);
    mPlayView = (ImageView) view.findViewById(R.id.icon_video_play);
    mPlayView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onClickVideoPlayPause();
      }
    });

    mLinearVideo = (RelativeLayout) view.findViewById(R.id.layout_surface_view);
    icon_back = (ImageView) view.findViewById(R.id.icon_back);
    icon_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().onBackPressed();
      }
    });

    icon_full_small = (ImageView) view.findViewById(R.id.icon_full_small);
    icon_full_small.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // swipeContainer being GONE means full screen is on. exitFullScreen must run first,
        // because the lines after it edit the params object it just installed on the container.
        // They set its width to the display width and its height to the default player dimension.
        if (swipeContainer.getVisibility() == View.GONE) {
          exitFullScreen();
          DisplayMetrics metrics = new DisplayMetrics();
          getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLinearVideo.getLayoutParams();
          params.width = metrics.widthPixels;
          float video_player_default_height = getActivity().getResources().getDimension(R.dimen.video_player_default_height);
          params.height = (int)video_player_default_height;
          mLinearVideo.setLayoutParams(params);
          swipeContainer.setVisibility(View.VISIBLE);
          icon_full_small.setImageResource(R.drawable.ic_fullscreen_white_48dp);
        } else {
          enterFullScreen();
          icon_full_small.setImageResource(R.drawable.ic_fullscreen_exit_white_48dp);
          swipeContainer.setVisibility(View.GONE);
        }
      }
    });

    mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error to VideoView's default handling.
        return false;
      }
    });

    mVideoView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, @NonNull MotionEvent event) {
        // While the ad plays, a tap opens the ad link. Otherwise it toggles the overlay controls.
        // Returning false leaves the event unconsumed.
        if (currentUrlPlaying != null && videoListElementData != null && currentUrlPlaying.equalsIgnoreCase(videoListElementData.getAdvVideoUrl())) {
          loadAdvUrl();
        } else {
          onShowHideVideoPlayPause();
        }
        return false;
      }
    });

    mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        onVideoPrepared(mp);
        // This listener is attached on each prepare, and it only logs.
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
          @Override
          public void onSeekComplete(MediaPlayer mp) {
            Log.d("", "onSeekComplete");
          }
        });
      }
    });


    mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        // Rewinding to 0 leaves the real video on its first frame when it ends. For the ad,
        // playRealVideo then swaps the source, which triggers a new prepare.
        mVideoView.seekTo(0);
        // once the pre-roll ad ends, switch to the actual video
        if (currentUrlPlaying != null && videoListElementData != null && currentUrlPlaying.equalsIgnoreCase(videoListElementData.getAdvVideoUrl())) {
            playRealVideo();
        }
      }
    });

    // Playback is started before the list views are built. loadVideo needs only the player views
    // and the argument data.
    loadVideo();
    mVideoView.requestFocus();

    linearLayoutManager = new LinearLayoutManager(getActivity());
    elements = new ArrayList<>();
    // The adapter keeps this list until setElements replaces it. The three listeners route item
    // taps, shares and ad requests back to this fragment.
    videoListElementsAdapter = new ChannelVideoListElementsAdapter(elements);
    videoListElementsAdapter.setVideoListener(new VideoListenerImpl());
    videoListElementsAdapter.setShareVideoNotifier(new VideoShareNotifierImpl());
    videoListElementsAdapter.setAdvVideoNotifier(new VideoAdvNotifierImpl());

    recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(videoListElementsAdapter);

    linearItemDecoration = new HomePageLinearDividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.main_menu_linear_divider_item_decoration, null));
    recyclerView.addItemDecoration(linearItemDecoration);


    retrieveVideoList();
    return view;
  }

  private void loadAdvUrl() {
    if (videoListElementData!= null) {
      if (videoListElementData.getAdvLinkUrl() != null) {
        String url = videoListElementData.getAdvLinkUrl();
        if(!url.startsWith("http://") && !url.startsWith("https://")) {
          url = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
      }
    }
  }

  /**
   * The pre-roll plays only for ad type "v" (any case) with hasAdv, and only if it has not played
   * yet. Every other case, including a banner ad, plays the real video at once.
   */
  private void loadVideo() {
    if (videoListElementData != null) {
      if ((videoListElementData.getHasAdv() && videoListElementData.getAdvType()!= null && videoListElementData.getAdvType().equalsIgnoreCase("v")) && playRollWatched == false) {
        playAdvVideo();
      } else {
        playRealVideo();
      }
    }
  }

  /**
   * currentUrlPlaying must be set before the source changes, so isAdvPlaying is already true when
   * onPrepared calls start and the ad gets the read-only progress bar.
   */
  private void playAdvVideo() {
    playRollWatched = true;
    currentUrlPlaying = videoListElementData.getAdvVideoUrl();
    mVideoView.setVideoURI(Uri.parse(videoListElementData.getAdvVideoUrl()));
    seekVideo.setEnabled(false);
    trackView(UpdateViews.VIDEO_TYPE.adv);
  }

  /**
   * Enables seeking and records a "sou" view. It is reached either directly from loadVideo or from
   * the completion listener after the ad.
   */
  private void playRealVideo() {
    currentUrlPlaying = videoListElementData.getVideoUrl();
    com.cyrovo.android.utils.Log.d("", "playRealVideo result[" + currentUrlPlaying + "]");
    mVideoView.setVideoURI(Uri.parse(videoListElementData.getVideoUrl()));
    seekVideo.setEnabled(true);
    trackView(UpdateViews.VIDEO_TYPE.sou);
  }

  /**
   * Builds one UpdateViews record and sends it without waiting. The response is only logged. A
   * georef is added only when coarse location permission is granted and the network provider has a
   * last known fix. For example, latitude 45.5 and longitude 9.2 become '45.5','9.2' with the
   * quotes included.
   */
  private void trackView(UpdateViews.VIDEO_TYPE videoType) {
    UpdateViews updateViews = new UpdateViews();
    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      LocationManager locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
      if (locationManager != null) {
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
          String geoLocData = "'" + Double.toString(location.getLatitude()) + "','" + Double.toString(location.getLongitude()) + "'";
          updateViews.setGeoref(geoLocData);
        }

        com.cyrovo.android.utils.Log.d(LOG_TAG, "LocationManager location[" + location + "]");
      }
    }

    updateViews.setTipo(videoType);
    switch (videoType) {
      // An ad view carries the ad's source id together with the video id, so the ad is tied to the
      // video it ran before.
      case adv:
        updateViews.setIdadv(videoListElementData.getSourceAdvId());
        updateViews.setIdstreamsource(videoListElementData.getVideoId());
        break;
      case sou:
        // A plain video view sends 0 as the ad id.
        updateViews.setIdadv(0L);
        updateViews.setIdstreamsource(videoListElementData.getVideoId());
        break;
    }

    UpdateViewsRequest updateViewsRequest = new UpdateViewsRequest(getActivity());
    updateViewsRequest.setUpdateViews(updateViews);

    updateViewsRequest.setListener(new RequestListener<UpdateViewsResponse>() {
      @Override
      public void requestDidResponseWithSuccess(UpdateViewsResponse result) {
        com.cyrovo.android.utils.Log.d("", "requestDidResponseWithSuccess result[" + result + "]");
      }

      @Override
      public void requestDidResponseWithError(ResponseError error) {
        com.cyrovo.android.utils.Log.d("", "requestDidResponseWithError error[" + error + "]");
      }
    });
    updateViewsRequest.execute();
  }

  /**
   * Forces landscape and hides the status and navigation bars with sticky immersive mode. The
   * shared params are match-parent and also pinned to all four parent edges, so the player and its
   * container fill the screen.
   */
  private void enterFullScreen() {
    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    mVideoView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hides navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    );

    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    mVideoView.setLayoutParams(layoutParams);
    mLinearVideo.setLayoutParams(layoutParams);
  }

  /**
   * Returns to portrait, shows the system bars again and clears the four edge rules on the shared
   * params. removeRule exists only from API 17. On older releases, adding a rule with anchor 0 is
   * how a rule is cleared.
   */
  private void exitFullScreen() {
    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    mVideoView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_VISIBLE
    );
    isFullScreen = false;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
      layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
      layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    } else {
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
    }

    mVideoView.setLayoutParams(layoutParams);
    mLinearVideo.setLayoutParams(layoutParams);
  }

  /**
   * Single entry point for loading the list, used both at creation and on pull-to-refresh.
   */
  private void retrieveVideoList() {
    getChannelById();
  }

  private void getChannelById() {
    GetChannelByIdRequest getChannelByIdRequest = new GetChannelByIdRequest(getActivity());
    if (videoListElementData != null) {
      getChannelByIdRequest.setChannelId(String.valueOf(videoListElementData.getChannelId()));
    }

    getChannelByIdRequest.setListener(new RequestListener<ChannelResponse>() {
      @Override
      public void requestDidResponseWithSuccess(ChannelResponse result) {
        // Continues to the list request only when checkServerResponse accepts the result and it
        // holds a channel. That request then becomes responsible for stopping the spinner.
        if (checkServerResponse(result)) {
          if (result != null) {
            if (result.getResultObj() != null) {
              getChannelVideoList(result.getResultObj());
              return;
            }
          }
        }
        // No channel, so no list request to stop the spinner.
        swipeContainer.setRefreshing(false);
      }

      @Override
      public void requestDidResponseWithError(ResponseError error) {
        // A failed channel lookup shows the error and ends the refresh without trying the list.
        showErrorMessage(error.getErrorDescription());
        swipeContainer.setRefreshing(false);
      }
    });
    getChannelByIdRequest.execute();
  }

  /**
   * Asks for the channel's videos by channel name, passing the current video id as well when it is
   * known.
   */
  private void getChannelVideoList(Channel channel) {
    GetChannelVideoListByVideoRequest getChannelVideoListByVideoRequest = new GetChannelVideoListByVideoRequest(getContext());
    getChannelVideoListByVideoRequest.setChannelName(channel.getChannelName());
    if (videoListElementData != null) {
      getChannelVideoListByVideoRequest.setVideoId(String.valueOf(videoListElementData.getVideoId()));
    }

    getChannelVideoListByVideoRequest.setListener(new RequestListener<ChannelVideoListByIdSourceResponse>() {
      @Override
      public void requestDidResponseWithSuccess(ChannelVideoListByIdSourceResponse result) {
        com.cyrovo.android.utils.Log.d("", "requestDidResponseWithSuccess result[" + result + "]");
        if (checkServerResponse(result)) {
          if (result != null) {
            if (result.getResultObj() != null) {
              // The server list becomes the field and the adapter's data, with the current video
              // inserted at index 0. For example, 5 returned items show as 6 rows with this video
              // first. A rejected or empty result leaves the old list in place.
              elements = result.getResultObj();
              if (videoListElementData != null) {
                elements.add(0, videoListElementData); // should show in the head
              }
              videoListElementsAdapter.setElements(elements);
              videoListElementsAdapter.notifyDataSetChanged();
            }
          }
        }
        swipeContainer.setRefreshing(false);
      }

      @Override
      public void requestDidResponseWithError(ResponseError error) {
        com.cyrovo.android.utils.Log.d("", "requestDidResponseWithError error[" + error + "]");
        showErrorMessage(error.getErrorDescription());
        swipeContainer.setRefreshing(false);
      }
    });
    getChannelVideoListByVideoRequest.execute();
  }

  /**
   * Fits the video inside the container while keeping its aspect ratio. For a 1920x1080 video
   * (ratio 1.78) in a 1080x800 container (ratio 1.35), the video is wider, so it becomes 1080 wide
   * and 1080/1.78 ≈ 607 high. A 720x1280 portrait video (0.5625) gets the full 800 height and
   * 0.5625*800 = 450 width. After sizing it sets both bars' max to the duration and starts
   * playback.
   */
  private void onVideoPrepared(@NonNull MediaPlayer mp) {
    int videoWidth = mp.getVideoWidth();
    int videoHeight = mp.getVideoHeight();
    float videoProportion = (float) videoWidth / (float) videoHeight;
    int screenWidth = mLinearVideo.getWidth();
    int screenHeight = mLinearVideo.getHeight();
    float screenProportion = (float) screenWidth / (float) screenHeight;
    android.view.ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();

    // fit the video inside the container keeping its aspect ratio
    if (videoProportion > screenProportion) {
      lp.width = screenWidth;
      lp.height = (int) ((float) screenWidth / videoProportion);
    } else {
      lp.width = (int) (videoProportion * (float) screenHeight);
      lp.height = screenHeight;
    }
    mVideoView.setLayoutParams(lp);
    mPlayView.setVisibility(View.VISIBLE);

    seekVideo.setMax(mVideoView.getDuration());
    progress_video.setMax(mVideoView.getDuration());
    start();
  }

  /**
   * Hides the overlay controls and schedules the first progress tick one second later. During the
   * ad, the tick is posted on the read-only progress bar and the seek bar is hidden. For the real
   * video it is the reverse. The pause icon is set now so it is correct when a tap reveals the
   * controls.
   */
  private void start() {
    mVideoView.start();
    mPlayView.setVisibility(View.GONE);
    icon_full_small.setVisibility(View.GONE);
    icon_back.setVisibility(View.GONE);
    mPlayView.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
    if (isAdvPlaying()) {
      progress_video.postDelayed(onEverySecond, 1000);
      progress_video.setVisibility(View.VISIBLE);
      seekVideo.setVisibility(View.GONE);
    } else {
      seekVideo.postDelayed(onEverySecond, 1000);
      progress_video.setVisibility(View.GONE);
      seekVideo.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows the play icon and leaves it visible. The ticker stops on its own, because its next run
   * sees the video not playing and does not reschedule.
   */
  private void pause() {
    mVideoView.pause();
    mPlayView.setVisibility(View.VISIBLE);
    mPlayView.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);
  }

  /**
   * Drives the play/pause icon from the VideoView's real state, so it stays correct after
   * completion or an external pause.
   */
  private void onClickVideoPlayPause() {
    if (mVideoView.isPlaying()) {
      pause();
    } else {
      start();
    }
  }

  /**
   * Keeps the three overlay controls in step. The play icon's visibility stands for all of them.
   */
  private void onShowHideVideoPlayPause() {
    if (mPlayView.getVisibility() == View.GONE) {
      mPlayView.setVisibility(View.VISIBLE);
      icon_full_small.setVisibility(View.VISIBLE);
      icon_back.setVisibility(View.VISIBLE);
    } else {
      mPlayView.setVisibility(View.GONE);
      icon_full_small.setVisibility(View.GONE);
      icon_back.setVisibility(View.GONE);
    }
  }



  /**
   * Same check as the touch and completion listeners use. It is false whenever there is no data or
   * nothing has been loaded.
   */
  private boolean isAdvPlaying() {
    return (currentUrlPlaying != null && videoListElementData != null && currentUrlPlaying.equalsIgnoreCase(videoListElementData.getAdvVideoUrl()));
  }

  /**
   * Progress ticker. Both bars get the current position in milliseconds. While the video plays,
   * the ticker reposts itself every 500 ms on the widget that matches the ad state. Once playback
   * stops it shows the play icon and stops rescheduling, so start must post it again.
   */
  private Runnable onEverySecond = new Runnable() {

    @Override
    public void run() {
      if (seekVideo != null) {
        seekVideo.setProgress(mVideoView.getCurrentPosition());
        progress_video.setProgress(mVideoView.getCurrentPosition());
      }

      // The visibility swap here keeps the correct widget showing after the source switches from
      // the ad to the real video.
      if (mVideoView.isPlaying()) {
        mPlayView.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
        if (isAdvPlaying()) {
          progress_video.postDelayed(onEverySecond, 500);
          progress_video.setVisibility(View.VISIBLE);
          seekVideo.setVisibility(View.GONE);
        } else {
          seekVideo.postDelayed(onEverySecond, 500);
          progress_video.setVisibility(View.GONE);
          seekVideo.setVisibility(View.VISIBLE);
        }
      } else {
        mPlayView.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);
      }
    }
  };

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

  }

  /**
   * Dismissing the dialog here keeps it from outliving the screen while the fragment is paused.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (listDialog != null && listDialog.isShowing()) {
      listDialog.dismiss();
    }
  }

  /**
   * Title resource used by the menu fragment base class.
   */
  @Override
  public int getPageTitleResId() {
    return R.string.activity_title_edit_video_data;
  }

 /**
  * Sharing from a list row goes through ShareFlowController with the fragment's activity. The
  * Video overload is left empty.
  */
 private class VideoShareNotifierImpl implements ShareVideoNotifier {
    @Override
    public void shareVideo(VideoListElement shareContent) {
      ShareFlowController shareFlowController = new ShareFlowController(getActivity());
      shareFlowController.shareVideo(shareContent);
    }

    @Override
    public void shareVideo(Video shareContent) {
    }
  }

  /**
   * Ad requests from list rows start AdvFlowController with this fragment as host.
   */
  private class VideoAdvNotifierImpl implements AdvVideoNotifier {
    @Override
    public void requestForAdv(VideoListElement video) {
      AdvFlowController advFlowController = new AdvFlowController(VideoDetailFragment.this);
      advFlowController.startAdvFlow(video);
    }
  }


  /**
   * Picking a row opens a fresh detail screen for that video. It uses the same extra key this
   * fragment reads, and FLAG_ACTIVITY_CLEAR_TOP makes it clear the activities above an existing
   * instance in the task instead of stacking another one on top. A null row is ignored.
   */
  private class VideoListenerImpl implements ChannelVideoListElementsAdapter.VideoListener {
    @Override
    public void onVideoSelected(VideoListElement data) {
      if (data != null) {
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("VIDEO_LIST_ELEMENT_DATA", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

      }
    }

    @Override
    public void onEditSelected(VideoListElement data) {

    }
  }

}
