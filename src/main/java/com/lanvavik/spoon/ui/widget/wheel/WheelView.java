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
 * A vertical picker wheel: shows the adapter's items around the current one; dragging up or down
 * turns it one item per item height. A cyclic wheel wraps around at its ends.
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
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item (wrapped on a cyclic wheel, else kept in range) and tells the listeners. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, currentItem);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        adapter.getItemViews().clear();
        int count = adapter.getItemsCount();
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            int index = cyclic && count > 0 ? ((i % count) + count) % count : i;
            View item = index >= 0 && index < count ? adapter.getItem(index, null, this) : new View(getContext());
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = Math.max(1f, getHeight() / (float) visibleItems);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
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
