/*
 * Backs a drawer menu list of AppActionElement entries, each row showing a label and an icon. It
 * keeps one selected index, where -1 means none. A click stores the row's position and calls
 * notifyDataSetChanged, so every visible row is rebuilt with the highlight moved. It then passes
 * the position and element to the optional MenuListener.
 */
package com.cyrovo.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovo.android.R;
import com.cyrovo.android.objects.AppActionElement;

import java.util.List;

public class MenuDrawerAdapter extends ArrayAdapter<AppActionElement> {

    private Context context;
    private MenuListener menuListener;

    /**
     * Stays -1, so no row is highlighted, until the first click; only the click handler changes
     * it.
     */
    private int itemSelectedIdx = -1;
    private List<AppActionElement> menuElements;

    public interface MenuListener {
        void onItemClicked(int position, AppActionElement appActionElement);
    }

    public MenuDrawerAdapter(Context _context, int resourceId, List<AppActionElement> _menuElements, MenuListener _menuListener) {
        super(_context, resourceId, _menuElements);
        menuElements = _menuElements;
        context = _context;
        menuListener = _menuListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call with no parent, and convertView is ignored.
        View itemView = inflater.inflate(R.layout.activity_menu_drawer_list_item, null);
        String menuItemLabel = menuElements.get(position).getLabel();
        TextView menuItemTextView = (TextView) itemView.findViewById(R.id.menu_item_label);
        menuItemTextView.setText(menuItemLabel);
        ImageView menuItemIcon = (ImageView) itemView.findViewById(R.id.menu_item_icon);
        menuItemIcon.setImageResource(menuElements.get(position).getDrawableRes());
        // Selection sets the row background and also marks the icon and label as selected, so any
        // state-based styling on them follows the highlight.
        if (position == itemSelectedIdx) {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_colors_blue02));
            menuItemIcon.setSelected(true);
            menuItemTextView.setSelected(true);
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT);
            menuItemIcon.setSelected(false);
            menuItemTextView.setSelected(false);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is built and stays fixed for that row's
                // click handler.
                itemSelectedIdx = position;
                notifyDataSetChanged();
                // The listener may be null; the highlight still moves without one.
                if (menuListener != null) {
                    menuListener.onItemClicked(position, menuElements.get(position));
                }
            }
        });
        return itemView;
    }
}
