/*
 * Adapter that shows a list of AdvVideoData items in a RecyclerView, using one row layout for
 * every item, and reports row taps to a listener set by the caller. Each holder it creates gets a
 * click forwarder that looks up the current listener at tap time. A listener set after rows exist
 * therefore still receives taps, and taps are dropped while none is set.
 */
package com.cyrovo.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrovo.android.R;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoData;
import com.cyrovo.android.viewholders.AbstractMainMenuViewHolder;
import com.cyrovo.android.viewholders.AuctionListBodyItemHolder;

import java.util.ArrayList;

public class AuctionListElementsAdapter extends RecyclerView.Adapter<AuctionListBodyItemHolder> {

    private ArrayList<AdvVideoData> elements;
    private YourAuctionListener yourAuctionListener;
    private Context context;
    private AbstractMainMenuViewHolder.MainMenuViewHolderListener mainMenuViewHolderListener;


    public AuctionListElementsAdapter(ArrayList<AdvVideoData> elements, Context context) {
        this.elements = elements;
        this.context = context;
    }

    /**
     * Only swaps the reference; the caller must call a notify method for the RecyclerView to show
     * the new rows.
     */
    public void setElements(ArrayList<AdvVideoData> elements) {
        this.elements = elements;
    }

    @Override
    public AuctionListBodyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.auction_list_element_body, parent, false);
        AuctionListBodyItemHolder viewHolder = new AuctionListBodyItemHolder(inflatedView);
        viewHolder.setItemClickListener(new ItemClickListenerImpl());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AuctionListBodyItemHolder holder, int position) {
        AdvVideoData element = elements.get(position);
        // The context given to the constructor, not the parent view's, is passed to each bind.
        holder.bindData(element, context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return elements != null ? elements.size() : 0;
    }

    public interface YourAuctionListener {
        void onItemSelected(AdvVideoData data);
    }

    public void setYourAuctionListener(YourAuctionListener yourAuctionListener) {
        this.yourAuctionListener = yourAuctionListener;
    }

    private class ItemClickListenerImpl implements AuctionListBodyItemHolder.ItemClickListener {

        @Override
        public void onItemSelected(AdvVideoData data) {
            if(yourAuctionListener != null) {
                yourAuctionListener.onItemSelected(data);
            }
        }
    }
}
