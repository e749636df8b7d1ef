/*
 * Adapter for the home page list, in which each HomePageElement's type value chooses between a
 * video body row and a header row. Body rows bind the element's body video and pass taps, shares
 * and ad requests through private forwarders to the listener and notifiers set on the adapter,
 * looked up when each event fires. The header's layout depends on whether the saved user info
 * holds a token and a channel, and the header is never rebound after it is created. Every holder
 * receives the main menu listener that is set at the time it is created.
 */
package com.cyrovo.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrovo.android.R;
import com.cyrovo.android.application.CyrovoApplication;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.network.workflows.interfaces.AdvVideoNotifier;
import com.cyrovo.android.network.workflows.interfaces.ShareVideoNotifier;
import com.cyrovo.android.objects.HomePageElement;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;
import com.cyrovo.android.viewholders.AbstractMainMenuViewHolder;
import com.cyrovo.android.viewholders.HomePageBodyItemHolder;
import com.cyrovo.android.viewholders.HomePageHeaderItemHolder;

import java.util.ArrayList;

public class HomePageElementsAdapter extends RecyclerView.Adapter<AbstractMainMenuViewHolder> {
    private ArrayList<HomePageElement> elements;
    private VideoListener videoListener;
    private AdvVideoNotifier advVideoNotifier;
    private ShareVideoNotifier shareVideoNotifier;
    /**
     * Read in onCreateViewHolder, so it must be set before rows are created; holders made earlier
     * keep whatever value it had then.
     */
    private AbstractMainMenuViewHolder.MainMenuViewHolderListener mainMenuViewHolderListener;

    public HomePageElementsAdapter(ArrayList<HomePageElement> elements) {
        this.elements = elements;
    }

    public void setElements(ArrayList<HomePageElement> elements) {
        this.elements = elements;
    }

    @Override
    public AbstractMainMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        AbstractMainMenuViewHolder viewHolder = null;
        View inflatedView = null;

        // Any type value other than the body identifier is treated as a header.
        if(viewType == HomePageBodyItemHolder.IDENTIFIER) {
            inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_page_element_body, parent, false);
            viewHolder = new HomePageBodyItemHolder(inflatedView);
            ((HomePageBodyItemHolder)viewHolder).setVideoClickListener(new VideoClickListenerImpl());
            ((HomePageBodyItemHolder)viewHolder).setVideoShareNotifier(new VideoShareNotifierImpl());
            ((HomePageBodyItemHolder)viewHolder).setVideoAdvNotifier(new AdvVideoNotifierImpl());
        } else {
            // The user counts as logged in only if the user info, its token object, the token
            // string and the channel are all non-null. If any of them is missing, the not-logged
            // header layout is used and the holder gets the same false flag.
            boolean userLogged = true;
            UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(CyrovoApplication.getInstance()).getUserInfo();
            if(userInfo == null || userInfo.getUserToken() == null ||
                    userInfo.getUserToken().getToken() == null || userInfo.getChannel() == null) {
                userLogged = false;
            }
            int layoutRes = userLogged ? R.layout.home_page_element_header : R.layout.home_page_element_header_not_logged;
            inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(layoutRes, parent, false);
            viewHolder = new HomePageHeaderItemHolder(inflatedView, userLogged);
        }
        viewHolder.setListener(mainMenuViewHolderListener);
        return viewHolder;
    }

    public void setMainMenuViewHolderListener(AbstractMainMenuViewHolder.MainMenuViewHolderListener mainMenuViewHolderListener) {
        this.mainMenuViewHolderListener = mainMenuViewHolderListener;
    }

    @Override
    public void onBindViewHolder(AbstractMainMenuViewHolder holder, int position) {
        // Header rows are not bound here, so their content depends only on the login state read
        // when the holder was created; a reused header keeps the layout it was built with.
        if(getItemViewType(position) == HomePageBodyItemHolder.IDENTIFIER) {
            VideoListElement element = elements.get(position).getBodyElement();
            ((HomePageBodyItemHolder) holder).bindData(element);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the RecyclerView never calls getItemViewType on it.
        return elements != null && !elements.isEmpty() ? elements.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the element itself, so a header can sit at any position the list
        // places it.
        HomePageElement element = elements.get(position);
        return element.getElementType().getValue();
    }

    public interface VideoListener {
        void onVideoSelected(VideoListElement data);
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setAdvVideoNotifier(AdvVideoNotifier advVideoNotifier) {
        this.advVideoNotifier = advVideoNotifier;
    }

    public void setShareVideoNotifier(ShareVideoNotifier shareVideoNotifier) {
        this.shareVideoNotifier = shareVideoNotifier;
    }

    /**
     * The forwarders check the adapter's fields when an event fires, so listeners may be set after
     * rows exist; an unset one drops the event.
     */
    private class VideoClickListenerImpl implements HomePageBodyItemHolder.VideoClickListener {
        @Override
        public void onVideoSelected(VideoListElement data) {
            if(videoListener != null) {
                videoListener.onVideoSelected(data);
            }
        }
    }

    private class AdvVideoNotifierImpl implements AdvVideoNotifier {
        @Override
        public void requestForAdv(VideoListElement video) {
            if (advVideoNotifier != null) {
                advVideoNotifier.requestForAdv(video);
            }
        }
    }

    private class VideoShareNotifierImpl implements ShareVideoNotifier {
        @Override
        public void shareVideo(VideoListElement shareContent) {
            if (shareVideoNotifier != null) {
                shareVideoNotifier.shareVideo(shareContent);
            }
        }

        @Override
        public void shareVideo(Video shareContent) {

        }
    }
}
