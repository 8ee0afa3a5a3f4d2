package com.lanvavik.spoon.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup that shows a view inside a {@link BubbleRelativeLayout} (a speech bubble with an arrow);
 * it closes on a touch outside it.
 */
public class BubblePopupWindow extends PopupWindow {
    private final BubbleRelativeLayout bubbleLayout;

    public BubblePopupWindow(Context context) {
        super(context);
        bubbleLayout = new BubbleRelativeLayout(context);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Puts the view into the bubble and measures it, so its size is known before showing. */
    public void setBubbleView(View view) {
        bubbleLayout.removeAllViews();
        bubbleLayout.addView(view);
        setContentView(bubbleLayout);
        bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    public BubbleRelativeLayout getBubbleLayout() {
        return bubbleLayout;
    }

    public int getMeasuredWidth() {
        return bubbleLayout.getMeasuredWidth();
    }

    public int getMeasuredHeight() {
        return bubbleLayout.getMeasuredHeight();
    }
}
