/*
 * Shows a list of items of any type as single text rows in the dialog list item layout, picking
 * each row's label by the item's runtime type. getView inflates a row or reuses a recycled one,
 * looks up the item, chooses a label and writes it into the holder's TextView. The holder is then
 * stored as the row's tag so a later reuse can skip the findViewById lookup.
 */
package com.cyrovo.android.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyrovo.android.R;
import com.cyrovo.android.objects.businnessObjects.OtherRestriction;
import com.cyrovo.android.objects.businnessObjects.Visibility;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoData;
import com.cyrovo.android.objects.businnessObjects.serverObjects.CompactCategory;
import com.cyrovo.android.objects.businnessObjects.serverObjects.CompactSeries;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Series;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;

import java.util.List;

public class ListArrayAdapter<T> extends ArrayAdapter<T> {
    public ListArrayAdapter(Context context, List<T> items) {
        // The layout id 0 is never read by getView here, which inflates its own row layout.
        super(context, 0, items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final T obj = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_item, parent, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
        } else {
            // A recycled row always carries the holder that an earlier call stored as its tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null item, or a type matched by none of the checks below, leaves the row with empty
        // text.
        String name = "";
        if (obj instanceof String) {
            name = (String) obj;
        }
        // The first matching type in this chain wins, so an object that is an instance of two
        // listed types shows the label of the earlier check.
        if (obj instanceof CompactSeries) {
            name = ((CompactSeries) obj).getSeriesTitle();
        } else if (obj instanceof Series) {
            name = ((Series) obj).getSeriesTitle();
        } else if (obj instanceof CompactCategory) {
            name = ((CompactCategory) obj).getCategoryName();
        } else if (obj instanceof Visibility) {
            name = ((Visibility) obj).getVisibilityName();
        } else if (obj instanceof OtherRestriction) {
            name = ((OtherRestriction) obj).getOtherRestrictionName();
        } else if (obj instanceof AdvVideoData) {
            name = ((AdvVideoData) obj).getShortDesc();
        } else if (obj instanceof VideoListElement) {
            name = ((VideoListElement) obj).getVideoTitle();
        } else if (obj instanceof Video) {
            name = ((Video) obj).getVideoTitle();
        }

        viewHolder.name.setText(name);
        // The tag is set on every call, so a freshly inflated row gets its holder before it can be
        // recycled.
        convertView.setTag(viewHolder);

        return convertView;
    }

    @Override
    @Nullable
    public T getItem(int position) {
        // Returns the superclass item unchanged; the override only adds the nullable annotation.
        return super.getItem(position);
    }

    private class ViewHolder {

        protected TextView name;

    }
}
