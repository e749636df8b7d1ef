/*
 * Shows the results of a video search whose query comes from the fragment arguments under
 * EXTRA_QUERY. onCreateView sets up a pull-to-refresh list backed by HomePageElementsAdapter and
 * runs the first search, and each refresh reruns the same query. performSearch replaces the
 * adapter's whole list with one body element per returned video. The three inner classes turn a
 * tap, a share request or an advertising request on a row into the detail screen, the share flow
 * or the advertising flow.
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
import com.cyrovo.android.activities.VideoDetailActivity;
import com.cyrovo.android.adapters.HomePageElementsAdapter;
import com.cyrovo.android.decorators.HomePageLinearDividerItemDecoration;
import com.cyrovo.android.flowcontroller.AdvFlowController;
import com.cyrovo.android.flowcontroller.ShareFlowController;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.network.workflows.interfaces.AdvVideoNotifier;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.network.workflows.interfaces.ShareVideoNotifier;
import com.cyrovo.android.network.workflows.request.SearchVideoRequest;
import com.cyrovo.android.objects.HomePageElement;
import com.cyrovo.android.objects.businnessObjects.serverObjects.HomeVideoListResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;

import java.util.ArrayList;

public class SearchVideoFragment extends BaseMenuFragment {
    private RecyclerView recyclerView;
    private ArrayList<HomePageElement> homePageElements;
    private HomePageElementsAdapter videoListElementsAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipeContainer;
    RecyclerView.ItemDecoration linearItemDecoration = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_your_video_list, container, false);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reads the query from the arguments again rather than keeping it in a
                // field, so the same query runs each time.
                performSearch(getArguments().getString("EXTRA_QUERY"));
            }
        });
// Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        linearLayoutManager = new LinearLayoutManager(getActivity());

        homePageElements = new ArrayList<>();
        // The adapter starts with an empty list; performSearch later swaps in a new list with
        // setElements rather than changing this one.
        videoListElementsAdapter = new HomePageElementsAdapter(homePageElements);

        videoListElementsAdapter.setVideoListener(new VideoListenerImpl());
        videoListElementsAdapter.setShareVideoNotifier(new VideoShareNotifierImpl());
        videoListElementsAdapter.setAdvVideoNotifier(new VideoAdvNotifierImpl());

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(videoListElementsAdapter);

        linearItemDecoration = new HomePageLinearDividerItemDecoration(ResourcesCompat.getDrawable(getResources(),
                R.drawable.main_menu_linear_divider_item_decoration, null));
        recyclerView.addItemDecoration(linearItemDecoration);

        Bundle bundle = getArguments();
        // The first search runs only when arguments exist; without them the list stays empty.
        if (bundle != null) {
            String query = bundle.getString("EXTRA_QUERY");
            //Effettuo la ricerca
            performSearch(query);
        }
        return view;
    }

    private void performSearch(String query) {
        SearchVideoRequest searchVideoRequest = new SearchVideoRequest(getActivity());
        searchVideoRequest.setQuery(query);
        searchVideoRequest.setListener(new RequestListener<HomeVideoListResponse>() {
            @Override
            public void requestDidResponseWithSuccess(HomeVideoListResponse result) {
                // A fresh list is built on every success, so a response with no videos, or one
                // failing checkServerResponse, empties the screen. For example, three returned
                // videos become three BODY rows in the same order.
                homePageElements = new ArrayList<>();
                if (checkServerResponse(result) && result != null &&
                        result.getResultObj() != null && result.getResultObj().size() > 0) {
                    PreferencesManager.getInstance().
                            getCyrovoPreferences(getActivity()).getUserInfo();
                    for (VideoListElement videoListElement : result.getResultObj()) {
                        HomePageElement homePageElement = new HomePageElement(HomePageElement.HomePageElementType.BODY);
                        homePageElement.setBodyElement(videoListElement);
                        homePageElements.add(homePageElement);
                    }
                }
                videoListElementsAdapter.setElements(homePageElements);
                videoListElementsAdapter.notifyDataSetChanged();
                // The spinner is stopped in both outcomes so a pull-to-refresh does not stay
                // spinning.
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                // On failure the previous rows stay on screen.
                showErrorMessage(error.getErrorDescription());
                swipeContainer.setRefreshing(false);
            }
        });
        searchVideoRequest.execute();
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
     * Opens the detail screen with the tapped element as the VIDEO_LIST_ELEMENT_DATA extra; a null
     * element is ignored.
     */
    private class VideoListenerImpl implements HomePageElementsAdapter.VideoListener {
        @Override
        public void onVideoSelected(VideoListElement data) {
            if (data != null) {
                //Mostro il dettaglio del video
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("VIDEO_LIST_ELEMENT_DATA", data);
                startActivity(intent);
            }
        }
    }

    private class VideoAdvNotifierImpl implements AdvVideoNotifier {

        @Override
        public void requestForAdv(VideoListElement video) {
            // The advertising flow is given the fragment itself, whereas the share flow below is
            // given the activity.
            AdvFlowController advFlowController = new AdvFlowController(SearchVideoFragment.this);
            advFlowController.startAdvFlow(video);
        }
    }

    private class VideoShareNotifierImpl implements ShareVideoNotifier {
        @Override
        public void shareVideo(VideoListElement shareContent) {
            // Each share request creates its own ShareFlowController bound to the current
            // activity.
            ShareFlowController shareFlowController = new ShareFlowController(getActivity());
            shareFlowController.shareVideo(shareContent);
        }

        @Override
        public void shareVideo(Video shareContent) {

        }
    }
}
