/*
 * Shows the videos of the channel saved in the user info in preferences as a pull-to-refresh list,
 * and handles the actions raised by each row. The list is fetched from the server when the view is
 * created and again on each pull, and a successful reply replaces the adapter's list. Row
 * callbacks from the adapter open a video's detail screen, hand ad editing over to the home page
 * activity, share through ShareFlowController, or ask for confirmation before sending a delete
 * request. A successful delete fetches the whole list again. The loading dialog, error message,
 * reply check and shared dialog field all come from BaseMenuFragment.
 */
package com.cyrovo.android.activities.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.EditAdvActivity;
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

public class YourVideoListFragment extends BaseMenuFragment {

    RecyclerView.ItemDecoration linearItemDecoration = null;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Starts empty and is replaced, not filled, by each successful fetch; the adapter receives
     * each new list through setElements.
     */
    private ArrayList<Video> elements;
    private YourVideoElementsAdapter videoListElementsAdapter;
    private SwipeRefreshLayout swipeContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_your_video_list, container, false);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull fetches the whole list again, and every branch of getChannelVideoList
                // stops the spinner that the pull started.
                retrieveVideoList();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter is built over an empty list, so the screen shows no rows until the first
        // fetch replies. The channel stays null when no user info is saved.
        elements = new ArrayList<Video>();
        UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
        Channel channel = null;
        if (userInfo != null) {
            channel = userInfo.getChannel();
        }
        videoListElementsAdapter = new YourVideoElementsAdapter(elements, channel, false);
        videoListElementsAdapter.setYourVideoListener(new YourVideoListenerImpl());
        videoListElementsAdapter.setShareVideoNotifier(new VideoShareNotifierImpl());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(videoListElementsAdapter);

        // The divider drawable is read through ResourcesCompat with a null theme and drawn between
        // rows by the decoration.
        linearItemDecoration = new HomePageLinearDividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.main_menu_linear_divider_item_decoration, null));
        recyclerView.addItemDecoration(linearItemDecoration);

        // The first load starts without turning the spinner on, so the refresh indicator only
        // shows for a pull.
        retrieveVideoList();
        return view;
    }

    private void retrieveVideoList() {
        // Preferences are read again on every call instead of reusing the channel from
        // onCreateView, so each refresh uses the channel saved at that moment.
        UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
        Channel channel = null;
        if (userInfo != null) {
            channel = userInfo.getChannel();
        }
        getChannelVideoList(channel);
    }

    /**
     * With a null channel nothing is sent, neither callback runs and a pull's spinner stops.
     */
    private void getChannelVideoList(Channel channel) {
        if(channel != null) {
            GetChannelVideoListRequest getChannelVideoListRequest = new GetChannelVideoListRequest(getContext());
            getChannelVideoListRequest.setChannelId(channel.getChannelId());

            getChannelVideoListRequest.setListener(new RequestListener<ChannelVideoListResponse>() {

                @Override
                public void requestDidResponseWithSuccess(ChannelVideoListResponse result) {
                    Log.d("", "requestDidResponseWithSuccess result[" + result + "]");
                    // The rows are replaced only when checkServerResponse accepts the reply and
                    // the reply carries a non-null list; otherwise the old rows stay on screen.
                    // notifyDataSetChanged makes the RecyclerView redraw every row from the new
                    // list.
                    if(checkServerResponse(result)) {
                        if (result != null && result.getResultObj() != null) {
                            elements = result.getResultObj();
                            videoListElementsAdapter.setElements(elements);
                            videoListElementsAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs whether or not the list was replaced, so the spinner also stops for a
                    // reply that the check rejects.
                    swipeContainer.setRefreshing(false);
                }

                @Override
                public void requestDidResponseWithError(ResponseError error) {
                    // The server's error description is shown through the base fragment, and the
                    // current rows are left untouched.
                    showErrorMessage(error.getErrorDescription());
                    Log.d("", "requestDidResponseWithError error[" + error + "]");
                    swipeContainer.setRefreshing(false);
                }
            });

            getChannelVideoListRequest.execute();
        } else {
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public int getPageTitleResId() {
        return R.string.activity_your_video_list;
    }

    /**
     * Receives the row actions raised by YourVideoElementsAdapter and turns them into new screens
     * or dialogs.
     */
    private class YourVideoListenerImpl implements YourVideoElementsAdapter.YourVideoListener {
        @Override
        public void onVideoSelected(Video data) {
            // A null video is ignored. Otherwise the whole Video object goes to
            // YourVideoDetailActivity under the VIDEO_ELEMENT_DATA extra.
            if (data != null) {
                Intent intent = new Intent(getActivity(), YourVideoDetailActivity.class);
                intent.putExtra("VIDEO_ELEMENT_DATA", data);
                startActivity(intent);
            }
        }

        @Override
        public void onEditSelected(Video data) {
        }

        @Override
        public void onVideoDelete(Video data) {
            askVideoDeletion(data);
        }

        @Override
        public void onVideoAdvEdit(Video data) {
            // Ad editing is not opened directly from here. The home page activity is started with
            // CLEAR_TOP, so an instance already on the back stack comes forward with the
            // activities above it closed. It receives the editor's class name and the video id as
            // extras, and this activity is then finished as well.
            Intent myIntent = new Intent(getActivity(), HomePageActivity.class);
            myIntent.putExtra("OPEN_NEW_ACTIVITY", EditAdvActivity.class.getName());
            myIntent.putExtra("ADV_SELECTED_VIDEO_ID", data.getVideoId());
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(myIntent);
            getActivity().finish();
        }

        @Override
        public void onHeaderVideoDelete(Video data) {

        }
    }

    private void askVideoDeletion(final Video data) {
        // An already visible dialog is dismissed first, because the field is about to point at the
        // new dialog and the old one could no longer be closed through it.
        if (genericDialog != null && genericDialog.isShowing()) {
            genericDialog.dismiss();
        }

        // The video's title is filled into the body format string. Confirm dismisses the dialog
        // and then deletes; cancel only dismisses. Both click handlers read the genericDialog
        // field at click time.
        genericDialog = new GenericDialog(true, true, String.format(getString(R.string.video_delete_dialog_body), data.getVideoTitle()),
                                                getString(R.string.video_delete_dialog_title),
                                                getString(R.string.video_delete_dialog_action_delete),
                                                getString(R.string.video_delete_dialog_action_cancel),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        genericDialog.dismiss();
                                                        deleteVideo(data);
                                                    }
                                                },
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        genericDialog.dismiss();
                                                    }
                                                },
                getActivity());
        genericDialog.showOnlyOnce(getFragmentManager(),"LOGOUTTAG");
    }
    private class VideoShareNotifierImpl implements ShareVideoNotifier {
        @Override
        public void shareVideo(VideoListElement shareContent) {
            ShareFlowController shareFlowController = new ShareFlowController(getActivity());
            shareFlowController.shareVideo(shareContent);
        }

        @Override
        public void shareVideo(Video shareContent) {
            ShareFlowController shareFlowController = new ShareFlowController(getActivity());
            // Unlike the VideoListElement variant, sharing a Video also passes the channel from
            // the saved user info, which is null when none is saved.
            UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
            Channel channelInfo = null;
            if(userInfo != null) {
                channelInfo = userInfo.getChannel();
            }
            shareFlowController.shareVideo(shareContent, channelInfo);
        }
    }

    /**
     * The loading dialog is shown before execute and hidden in both callbacks. On success the
     * whole list is fetched again from the server instead of the row being removed locally; on
     * error the list stays as it was and no message is shown.
     */
    private void deleteVideo(final Video data) {
        DeleteVideoRequest deleteVideoRequest = new DeleteVideoRequest(getActivity());
        deleteVideoRequest.setVideoId(data.getVideoId());

        deleteVideoRequest.setListener(new RequestListener<VideoResponse>() {

            @Override
            public void requestDidResponseWithSuccess(VideoResponse result) {
                showLoadingDialog(false);
                retrieveVideoList();
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                showLoadingDialog(false);
                // do nothing
            }
        });

        showLoadingDialog(true);
        deleteVideoRequest.execute();
    }
}
