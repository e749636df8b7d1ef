/*
 * Chooses which advertising screen to open for a video by first asking the server for its ad data.
 * startAdvFlow sends an AdvGetUatRequest for the video's id while the fragment shows a loading
 * dialog. A non-empty result opens AdvShowAuctionsActivity with the response, and an empty result
 * or any error opens AdvCreateFreeProposalActivity. The fragment supplies both the activity and
 * the loading dialog, and both callbacks stop early once the fragment has no activity.
 */
package com.cyrovo.android.flowcontroller;

import android.content.Intent;

import com.cyrovo.android.activities.AdvCreateFreeProposalActivity;
import com.cyrovo.android.activities.AdvShowAuctionsActivity;
import com.cyrovo.android.activities.fragments.BaseFragment;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.network.workflows.request.AdvGetUatRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoDataResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;

public class AdvFlowController {

    private BaseFragment fragment;

    public AdvFlowController(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void startAdvFlow(final VideoListElement content) {
        // A null video sends no request and opens nothing.
        if (content != null) {
            loadAdvdata(content);
        }
    }

    private void loadAdvdata(final VideoListElement content) {
        AdvGetUatRequest request = new AdvGetUatRequest(fragment.getActivity());
        request.setVideoId(content.getVideoId());
        request.setListener(new RequestListener<AdvVideoDataResponse>() {
            @Override
            public void requestDidResponseWithSuccess(AdvVideoDataResponse result) {
                // The loading dialog is hidden before the activity check, so it closes even when
                // no screen is opened.
                fragment.showLoadingDialog(false);
                if (fragment.getActivity() == null) {
                    return; // the screen was left while waiting
                }
                // Each null and size check guards the next call. For example, a response whose
                // result list has zero entries goes to the proposal page, not the auctions list.
                if (result != null && result.getResultObj() != null && result.getResultObj().size() != 0) {
                    loadShowAuctions(content, result);
                } else {
                    loadMakePropPage(content);
                }
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                fragment.showLoadingDialog(false);
                if (fragment.getActivity() == null) {
                    return;
                }
                loadMakePropPage(content);
            }
        });
        // The loading dialog is shown before execute, so it is already up even if the response
        // arrives quickly.
        fragment.showLoadingDialog(true);
        request.execute();
    }

    private void loadShowAuctions(VideoListElement content, AdvVideoDataResponse result) {
        Intent myIntent = new Intent(fragment.getActivity(), AdvShowAuctionsActivity.class);
        myIntent.putExtra("EXTRA_VIDEO_ID", content.getVideoId());
        myIntent.putExtra("EXTRA_ADV_VIDEO_RESPONSE", result);
        fragment.getActivity().startActivity(myIntent);
    }


    private void loadMakePropPage(final VideoListElement content) {
        Intent myIntent = new Intent(fragment.getActivity(), AdvCreateFreeProposalActivity.class);
        myIntent.putExtra("EXTRA_VIDEO_ID", content.getVideoId());
        fragment.getActivity().startActivity(myIntent);
    }

}
