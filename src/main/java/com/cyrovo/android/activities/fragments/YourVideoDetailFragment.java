package com.cyrovo.android.activities.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.EditAdvActivity;
import com.cyrovo.android.activities.EditVideoDataActivity;
import com.cyrovo.android.activities.HomePageActivity;
import com.cyrovo.android.activities.YourVideoDetailActivity;
import com.cyrovo.android.adapters.YourVideoElementsAdapter;
import com.cyrovo.android.decorators.HomePageLinearDividerItemDecoration;
import com.cyrovo.android.dialog.GenericDialog;
import com.cyrovo.android.flowcontroller.ShareFlowController;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.network.workflows.interfaces.ShareVideoNotifier;
import com.cyrovo.android.network.workflows.request.DeleteVideoRequest;
import com.cyrovo.android.network.workflows.request.GetChannelVideoListRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;
import com.cyrovo.android.objects.businnessObjects.serverObjects.ChannelVideoListResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoResponse;
import com.cyrovo.android.utils.Log;

import java.util.ArrayList;

/**
 * Shows one of the user's videos (VIDEO_ELEMENT_DATA) as the header row, with the other videos of
 * the stored channel below it. The header can be edited, deleted (which closes the screen), shared
 * or sent to ad editing; a body row opens its own detail screen.
 */
public class YourVideoDetailFragment extends BaseMenuFragment {

    private Video video;
    private Channel channel;
    private ArrayList<Video> elements;
    private YourVideoElementsAdapter videoListElementsAdapter;
    private SwipeRefreshLayout swipeContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_your_video_list, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            video = (Video) bundle.getSerializable(YourVideoDetailActivity.VIDEO_ELEMENT_DATA);
        }
        UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
        if (userInfo != null) {
            channel = userInfo.getChannel();
        }

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                retrieveVideoList();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The holders dereference the channel, so without one (or without a video) nothing is
        // shown and no request is made.
        elements = buildElements(null);
        videoListElementsAdapter = new YourVideoElementsAdapter(elements, channel, true);
        videoListElementsAdapter.setYourVideoListener(new YourVideoListenerImpl());
        videoListElementsAdapter.setShareVideoNotifier(new VideoShareNotifierImpl());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(videoListElementsAdapter);
        recyclerView.addItemDecoration(new HomePageLinearDividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.main_menu_linear_divider_item_decoration, null)));

        retrieveVideoList();
        return view;
    }

    /**
     * The shown video first (the adapter draws index 0 as the header), then the channel's other
     * videos.
     */
    private ArrayList<Video> buildElements(ArrayList<Video> channelVideos) {
        ArrayList<Video> list = new ArrayList<Video>();
        if (video != null && channel != null) {
            list.add(video);
            if (channelVideos != null) {
                for (Video v : channelVideos) {
                    if (v != null && v.getVideoId() != video.getVideoId()) {
                        list.add(v);
                    }
                }
            }
        }
        return list;
    }

    private void retrieveVideoList() {
        if (video == null || channel == null) {
            swipeContainer.setRefreshing(false);
            return;
        }
        GetChannelVideoListRequest getChannelVideoListRequest = new GetChannelVideoListRequest(getContext());
        getChannelVideoListRequest.setChannelId(channel.getChannelId());
        getChannelVideoListRequest.setListener(new RequestListener<ChannelVideoListResponse>() {

            @Override
            public void requestDidResponseWithSuccess(ChannelVideoListResponse result) {
                Log.d(LOG_TAG, "requestDidResponseWithSuccess result[" + result + "]");
                if (checkServerResponse(result)) {
                    if (result != null && result.getResultObj() != null) {
                        elements = buildElements(result.getResultObj());
                        videoListElementsAdapter.setElements(elements);
                        videoListElementsAdapter.notifyDataSetChanged();
                    }
                }
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                showErrorMessage(error.getErrorDescription());
                Log.d(LOG_TAG, "requestDidResponseWithError error[" + error + "]");
                swipeContainer.setRefreshing(false);
            }
        });
        getChannelVideoListRequest.execute();
    }

    @Override
    public int getPageTitleResId() {
        return R.string.activity_your_video;
    }

    private class YourVideoListenerImpl implements YourVideoElementsAdapter.YourVideoListener {
        @Override
        public void onVideoSelected(Video data) {
            if (data != null) {
                Intent intent = new Intent(getActivity(), YourVideoDetailActivity.class);
                intent.putExtra(YourVideoDetailActivity.VIDEO_ELEMENT_DATA, data);
                startActivity(intent);
            }
        }

        /**
         * Opens EditVideoData in its edit mode (a Video under VIDEO_DATA and no file path).
         */
        @Override
        public void onEditSelected(Video data) {
            if (data != null) {
                Intent intent = new Intent(getActivity(), EditVideoDataActivity.class);
                intent.putExtra(EditVideoDataActivity.VIDEO_DATA, data);
                startActivity(intent);
            }
        }

        @Override
        public void onVideoDelete(Video data) {
            askVideoDeletion(data, false);
        }

        /**
         * Same relay as the video list: back to the home page, which opens the ad editor.
         */
        @Override
        public void onVideoAdvEdit(Video data) {
            Intent myIntent = new Intent(getActivity(), HomePageActivity.class);
            myIntent.putExtra("OPEN_NEW_ACTIVITY", EditAdvActivity.class.getName());
            myIntent.putExtra("ADV_SELECTED_VIDEO_ID", data.getVideoId());
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(myIntent);
            getActivity().finish();
        }

        @Override
        public void onHeaderVideoDelete(Video data) {
            askVideoDeletion(data, true);
        }
    }

    /**
     * Same confirmation as the video list. closeAfter is true for the header video: once it is
     * deleted this screen has nothing left to show, so the activity finishes.
     */
    private void askVideoDeletion(final Video data, final boolean closeAfter) {
        if (genericDialog != null && genericDialog.isShowing()) {
            genericDialog.dismiss();
        }

        genericDialog = new GenericDialog(true, true, String.format(getString(R.string.video_delete_dialog_body), data.getVideoTitle()),
                getString(R.string.video_delete_dialog_title),
                getString(R.string.video_delete_dialog_action_delete),
                getString(R.string.video_delete_dialog_action_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        genericDialog.dismiss();
                        deleteVideo(data, closeAfter);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        genericDialog.dismiss();
                    }
                },
                getActivity());
        genericDialog.showOnlyOnce(getFragmentManager(), "LOGOUTTAG");
    }

    /**
     * On success either reloads the list, or closes the screen (header video); failure leaves
     * everything as it is.
     */
    private void deleteVideo(final Video data, final boolean closeAfter) {
        DeleteVideoRequest deleteVideoRequest = new DeleteVideoRequest(getActivity());
        deleteVideoRequest.setVideoId(data.getVideoId());

        deleteVideoRequest.setListener(new RequestListener<VideoResponse>() {

            @Override
            public void requestDidResponseWithSuccess(VideoResponse result) {
                showLoadingDialog(false);
                if (!closeAfter) {
                    retrieveVideoList();
                } else if (checkServerResponse(result)) {
                    // Closes only when the server confirms; a refused delete leaves the screen.
                    getActivity().finish();
                }
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                showLoadingDialog(false);
            }
        });

        showLoadingDialog(true);
        deleteVideoRequest.execute();
    }

    private class VideoShareNotifierImpl implements ShareVideoNotifier {
        @Override
        public void shareVideo(VideoListElement shareContent) {
            new ShareFlowController(getActivity()).shareVideo(shareContent);
        }

        @Override
        public void shareVideo(Video shareContent) {
            new ShareFlowController(getActivity()).shareVideo(shareContent, channel);
        }
    }
}
