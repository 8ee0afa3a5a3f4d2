package com.lanvavik.spoon.ui.widget.wheel;

/** Told when a drag on a {@link WheelView} starts and ends. */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
