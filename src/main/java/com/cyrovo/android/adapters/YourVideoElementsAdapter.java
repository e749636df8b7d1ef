/*
 * Lists a channel's videos in a RecyclerView, with an optional header row at position 0.
 * getItemViewType picks the header or body holder, onCreateViewHolder inflates the matching layout
 * and wires the holder's callbacks to private inner classes, and onBindViewHolder binds the
 * element together with the channel. The inner classes forward each event to the adapter's
 * listener and notifier fields, reading them when the event fires, so the setters work even after
 * holders exist. A null field drops the event. The header shows elements.get(0) rather than adding
 * an extra row, so the item count equals the list size.
 */
package com.cyrovo.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrovo.android.R;
import com.cyrovo.android.network.workflows.interfaces.AdvVideoNotifier;
import com.cyrovo.android.network.workflows.interfaces.ShareVideoNotifier;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;
import com.cyrovo.android.viewholders.AbstractMainMenuViewHolder;
import com.cyrovo.android.viewholders.AbstractVideoListHolder;
import com.cyrovo.android.viewholders.YourVideoBodyItemHolder;
import com.cyrovo.android.viewholders.YourVideoHeaderItemHolder;

import java.util.ArrayList;

public class YourVideoElementsAdapter extends RecyclerView.Adapter<AbstractVideoListHolder> {
    /**
     * May be null, in which case getItemCount reports 0.
     */
    private ArrayList<Video> elements;
    private Channel channel;
    /**
     * Fixed at construction, and it only decides whether position 0 uses the header layout.
     */
    private boolean showHeader;
    private ShareVideoNotifier shareVideoNotifier;
    private AdvVideoNotifier advVideoNotifier;
    private AbstractMainMenuViewHolder.MainMenuViewHolderListener mainMenuViewHolderListener;
    private YourVideoListener yourVideoListener;

    /**
     * The listener and notifier fields start null; they are set only through the setters.
     */
    public YourVideoElementsAdapter(ArrayList<Video> _elements, Channel _channel, boolean _showHeader) {
        elements = _elements;
        channel = _channel;
        showHeader = _showHeader;
    }

    /**
     * Only swaps the list reference; no change notification is sent here.
     */
    public void setElements(ArrayList<Video> _elements) {
        elements = _elements;
    }

    @Override
    public AbstractVideoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractVideoListHolder itemViewHolder;

        // Any view type other than the body identifier gets a header holder.
        if (viewType == YourVideoBodyItemHolder.IDENTIFIER) {
            View bodyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.your_video_element_body, parent, false);
            itemViewHolder = new YourVideoBodyItemHolder(bodyView);
            ((YourVideoBodyItemHolder) itemViewHolder).setVideoClickListener(new VideoClickListenerImpl());
            // Each holder gets its own forwarding instances, but all of them read the same adapter
            // fields.
            itemViewHolder.setVideoAdvNotifier(new AdvVideoNotifierImpl());
            itemViewHolder.setVideoShareNotifier(new VideoShareNotifierImpl());
        } else {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.your_video_element_header, parent, false);
            itemViewHolder = new YourVideoHeaderItemHolder(headerView);
            itemViewHolder.setVideoAdvNotifier(new AdvVideoNotifierImpl());
            itemViewHolder.setVideoShareNotifier(new VideoShareNotifierImpl());
            ((YourVideoHeaderItemHolder) itemViewHolder).setVideoClickListener(new VideoHeaderClickListenerImpl());
        }

        return itemViewHolder;
    }

    // View type 0 is the header, 1 is a body element
    @Override
    public int getItemViewType(int position) {
        // Example: with showHeader true and 5 videos, position 0 binds elements[0] in the header
        // layout and positions 1 to 4 use the body layout; with showHeader false, all 5 are body
        // rows.
        if (position == 0 && showHeader) {
            return YourVideoHeaderItemHolder.IDENTIFIER;
        } else {
            return YourVideoBodyItemHolder.IDENTIFIER;
        }
    }

    @Override
    public void onBindViewHolder(AbstractVideoListHolder holder, int position) {
        // The type is recomputed from the same rule, so the cast matches the holder that
        // onCreateViewHolder created for this position.
        if (getItemViewType(position) == YourVideoBodyItemHolder.IDENTIFIER) {
            ((YourVideoBodyItemHolder) holder).bindData(elements.get(position), channel);
        } else {
            ((YourVideoHeaderItemHolder) holder).bindData(elements.get(position), channel);
        }
    }

    @Override
    public int getItemCount() {
        return elements != null ? elements.size() : 0;
    }

    /**
     * Read at each event, so replacing or clearing it affects holders that already exist.
     */
    public void setYourVideoListener(YourVideoListener _yourVideoListener) {
        yourVideoListener = _yourVideoListener;
    }

    public void setShareVideoNotifier(ShareVideoNotifier _shareVideoNotifier) {
        shareVideoNotifier = _shareVideoNotifier;
    }

    /**
     * Header and body deletes arrive through separate methods, so the receiver can tell which row
     * started the delete; onEditSelected only ever comes from the header.
     */
    public interface YourVideoListener {
        void onVideoSelected(Video video);

        void onEditSelected(Video video);

        void onVideoDelete(Video video);

        void onVideoAdvEdit(Video video);

        void onHeaderVideoDelete(Video video);
    }

    /**
     * Each body event goes to the listener method of the same name.
     */
    private class VideoClickListenerImpl implements YourVideoBodyItemHolder.VideoClickListener {
        @Override
        public void onVideoSelected(Video data) {
            if (yourVideoListener != null) {
                yourVideoListener.onVideoSelected(data);
            }
        }

        @Override
        public void onVideoDelete(Video data) {
            if (yourVideoListener != null) {
                yourVideoListener.onVideoDelete(data);
            }
        }

        @Override
        public void onVideoAdvEdit(Video data) {
            if (yourVideoListener != null) {
                yourVideoListener.onVideoAdvEdit(data);
            }
        }
    }

    /**
     * The header's delete is sent to onHeaderVideoDelete, not onVideoDelete.
     */
    private class VideoHeaderClickListenerImpl implements YourVideoHeaderItemHolder.VideoClickListener {
        @Override
        public void onEditSelected(Video data) {
            if (yourVideoListener != null) {
                yourVideoListener.onEditSelected(data);
            }
        }

        @Override
        public void onVideoDelete(Video data) {
            if (yourVideoListener != null) {
                yourVideoListener.onHeaderVideoDelete(data);
            }
        }

        @Override
        public void onVideoAdvEdit(Video data) {
            if (yourVideoListener != null) {
                yourVideoListener.onVideoAdvEdit(data);
            }
        }
    }

    /**
     * Passes advertising requests to the advVideoNotifier field when it is set.
     */
    private class AdvVideoNotifierImpl implements AdvVideoNotifier {

        @Override
        public void requestForAdv(VideoListElement video) {
            if (advVideoNotifier != null) {
                advVideoNotifier.requestForAdv(video);
            }
        }
    }

    /**
     * Both overloads, for VideoListElement and for Video, go to the matching overload on the
     * shareVideoNotifier field.
     */
    private class VideoShareNotifierImpl implements ShareVideoNotifier {
        @Override
        public void shareVideo(VideoListElement shareContent) {
            if (shareVideoNotifier != null) {
                shareVideoNotifier.shareVideo(shareContent);
            }
        }

        @Override
        public void shareVideo(Video shareContent) {
            if (shareVideoNotifier != null) {
                shareVideoNotifier.shareVideo(shareContent);
            }
        }
    }
}
