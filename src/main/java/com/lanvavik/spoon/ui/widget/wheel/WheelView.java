/*
 * Builds the wheel as a column of item rows that showItems rebuilds around currentItem, and turns
 * vertical drags into setCurrentItem calls at one item per row height. setCurrentItem updates the
 * index, rebuilds the rows and then tells the change listeners. The scroll listeners hear only
 * when a drag starts and ends. Every rebuild refills the adapter's list of shown text views.
 */
package com.lanvavik.spoon.ui.widget.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvavik.spoon.ui.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: shows the visible items around the current one (wrapping round when
 * cyclic) and moves one item per item height dragged.
 */
public class WheelView extends LinearLayout {
    private AbstractWheelTextAdapter adapter;
    private int visibleItems = 5;
    private boolean cyclic;
    private int currentItem;
    private float lastY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // Clamps the kept index into the new adapter's range; with zero items min gives -1 and max
        // lifts it back to 0.
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        showItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        if (cyclic) {
            // Wraps into range in both directions, e.g. with 12 items -1 becomes ((-1 % 12) + 12)
            // % 12 = 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        showItems();
        // Iterates a copy, so a listener may add listeners while being told.
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) l.onChanged(this, old, index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void showItems() {
        removeAllViews();
        if (adapter == null) return;
        // Emptied first because each getItem call below appends its text view.
        adapter.getItemViews().clear();
        int count = adapter.getItemsCount();
        // Shows visibleItems / 2 rows on each side of the current one, e.g. 5 gives current-2 to
        // current+2.
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            int index = cyclic && count > 0 ? ((i % count) + count) % count : i;
            boolean blank = index < 0 || index >= count;
            View row = adapter.getItem(blank ? 0 : index, null, this);
            if (blank) {
                // Keeps the row height above the first or below the last item, showing nothing.
                row.setVisibility(INVISIBLE);
                // Drops the text view getItem just appended, so the adapter's list holds only real
                // rows.
                adapter.getItemViews().remove(adapter.getItemViews().size() - 1);
            }
            addView(row);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int itemHeight = Math.max(1, getHeight() / Math.max(1, visibleItems));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging upward raises the index, e.g. 250 px high with 5 items gives 50 px per
                // item; 120 px gives 2 steps.
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    // Moves lastY only by the steps taken, so the 20 px left over carries into the
                    // next move.
                    lastY -= steps * itemHeight;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
