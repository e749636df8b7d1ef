/*
 * Adapter for a channel's video list in which the first row is a header and every other row is a
 * body row, each built from the VideoListElement at the same index. A tap on a body row is
 * reported as a selection, and the header reports an edit. These events and the ad and share
 * requests from any row pass through private forwarders. Each forwarder calls the listener or
 * notifier set on the adapter, checked at the moment the event fires, so an unset one simply drops
 * the event.
 */
package com.cyrovo.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrovo.android.R;
import com.cyrovo.android.network.workflows.interfaces.AdvVideoNotifier;
import com.cyrovo.android.network.workflows.interfaces.ShareVideoNotifier;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;
import com.cyrovo.android.viewholders.AbstractVideoListHolder;
import com.cyrovo.android.viewholders.VideoListBodyItemHolder;
import com.cyrovo.android.viewholders.VideoListIHeaderItemHolder;

import java.util.ArrayList;

public class ChannelVideoListElementsAdapter extends RecyclerView.Adapter<AbstractVideoListHolder> {
    /**
     * The header row shows element 0 itself, so the list must hold the header's element at index
     * 0.
     */
    private ArrayList<VideoListElement> elements;
    private VideoListener videoListener;
    private AdvVideoNotifier advVideoNotifier;
    private ShareVideoNotifier shareVideoNotifier;

    public ChannelVideoListElementsAdapter(ArrayList<VideoListElement> elements) {
        this.elements = elements;
    }

    /**
     * Only swaps the reference; call a notify method afterwards so the rows update.
     */
    public void setElements(ArrayList<VideoListElement> elements) {
        this.elements = elements;
    }

    @Override
    public AbstractVideoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        AbstractVideoListHolder viewHolder = null;
        View inflatedView = null;

        // Any view type other than the body identifier gets the header layout and holder.
        if(viewType == VideoListBodyItemHolder.IDENTIFIER) {
            inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_list_element_body, parent, false);
            viewHolder = new VideoListBodyItemHolder(inflatedView);
            ((VideoListBodyItemHolder)viewHolder).setVideoClickListener(new VideoClickListenerImpl());
        } else {
            inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_list_element_header, parent, false);
            viewHolder = new VideoListIHeaderItemHolder(inflatedView);
            ((VideoListIHeaderItemHolder)viewHolder).setVideoClickListener(new VideoHeaderClickListenerImpl());
        }
        // Header and body rows both get the ad and share notifiers.
        viewHolder.setVideoAdvNotifier(new AdvVideoNotifierImpl());
        viewHolder.setVideoShareNotifier(new VideoShareNotifierImpl());
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position decides the type: position 0 is always the header, even in a list with
        // one item.
        return position == 0 ? VideoListIHeaderItemHolder.IDENTIFIER : VideoListBodyItemHolder.IDENTIFIER;
    }

    @Override
    public void onBindViewHolder(AbstractVideoListHolder holder, int position) {
        // The casts rely on this type matching the one onCreateViewHolder used for the same
        // position. Both branches index elements by position, so with three elements the header
        // shows element 0 and the body rows show elements 1 and 2.
        if(getItemViewType(position) == VideoListBodyItemHolder.IDENTIFIER) {
            VideoListElement element = elements.get(position);
            ((VideoListBodyItemHolder) holder).bindData(element);
        } else {
            VideoListElement element = elements.get(position);
            ((VideoListIHeaderItemHolder) holder).bindData(element);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return elements != null ? elements.size() : 0;
    }

    public interface VideoListener {
        void onVideoSelected(VideoListElement data);
        void onEditSelected(VideoListElement data);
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
     * Looks up the adapter's videoListener when the tap happens, so the listener may be set after
     * rows exist.
     */
    private class VideoClickListenerImpl implements VideoListBodyItemHolder.VideoClickListener {
        @Override
        public void onVideoSelected(VideoListElement data) {
            if(videoListener != null) {
                videoListener.onVideoSelected(data);
            }
        }
    }

    private class VideoHeaderClickListenerImpl implements VideoListIHeaderItemHolder.VideoClickListener {
        @Override
        public void onEditSelected(VideoListElement data) {
            if(videoListener != null) {
                videoListener.onEditSelected(data);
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
