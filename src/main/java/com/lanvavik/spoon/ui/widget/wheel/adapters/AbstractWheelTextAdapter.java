/*
 * Builds one wheel row per call, filling its text view from getItemText and sizing the text by
 * whether the index is the adapter's own current item. Each text view it fills is appended to
 * itemViews, which the wheel empties before every rebuild.
 */
package com.lanvavik.spoon.ui.widget.wheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Items of a {@link com.lanvavik.spoon.ui.widget.wheel.WheelView} as text: each row is the item
 * layout with its text view showing {@link #getItemText(int)}, the current item in the larger size.
 * {@link #getItemViews()} holds the text views the wheel shows now.
 */
public abstract class AbstractWheelTextAdapter {
    protected final Context context;
    private final int itemResource;
    private int itemTextResource;
    /**
     * Fixed at construction and never updated from the wheel, so the large size follows this
     * index, not the wheel's selection.
     */
    private final int currentItem;
    private final int maxTextSize;
    private final int minTextSize;
    private final ArrayList<View> itemViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentItem, int maxTextSize, int minTextSize) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemResource, parent, false);
        // A zero id means the inflated layout is itself the TextView.
        TextView text = itemTextResource == 0 ? (TextView) view : view.findViewById(itemTextResource);
        text.setText(getItemText(index));
        text.setTextSize(index == currentItem ? maxTextSize : minTextSize);
        // Appended on every call, including reused views.
        itemViews.add(text);
        return view;
    }

    public ArrayList<View> getItemViews() {
        return itemViews;
    }
}
