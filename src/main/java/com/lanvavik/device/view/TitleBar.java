/*
 * Builds a horizontal bar in code with three children in order: a square left button, a title that
 * takes the remaining width, and a row that holds action buttons. The square's side is 48 dp
 * turned into pixels once in the constructor. That same value sets the height of every action
 * button and the width of image buttons. Each action view carries its Action as its tag and calls
 * performAction on click. removeAllActions clears only the right-hand row and leaves the left
 * button and title alone.
 */
package com.lanvavik.device.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * The device screens' title bar: a left (back) button, the title, and action buttons on the right.
 */
public class TitleBar extends LinearLayout {

    private final ImageView left;
    private final TextView title;
    private final LinearLayout actions;
    /**
     * Pixel side of the 48 dp square, truncated by the int cast; at density 1.5 it is 72 px, at
     * 2.0 it is 96 px.
     */
    private final int size;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        size = (int) (48 * getResources().getDisplayMetrics().density);
        left = new ImageView(context);
        left.setScaleType(ImageView.ScaleType.CENTER);
        addView(left, new LayoutParams(size, size));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Width 0 with weight 1 gives the title all the width the left button and the action row
        // leave over.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actions = new LinearLayout(context);
        // The row is at least as wide as the left button, so with no actions the title's space
        // stays balanced and its centred text stays in the bar's middle.
        actions.setMinimumWidth(size);
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(@StringRes int resId) {
        title.setText(resId);
    }

    public void setLeftVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the left square's space, so hiding the button does not
        // shift the title.
        left.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setLeftImageResource(@DrawableRes int resId) {
        left.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    /** Adds a button for the action at the right end; the button's tag is the action. */
    public void addAction(Action action) {
        View view;
        // Action(String) stores drawable 0, so text actions take the TextView branch and image
        // actions the ImageView branch.
        if (action.drawable != 0) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(action.drawable);
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.text);
            view = text;
        }
        // Action(int) leaves text null, so an image action gets no content description.
        view.setContentDescription(action.text);
        view.setTag(action);
        view.setOnClickListener(action::performAction);
        // Image buttons are size-by-size squares; text buttons are as wide as their text, and all
        // are as tall as the bar.
        actions.addView(view, new LayoutParams(action.drawable != 0 ? size : LayoutParams.WRAP_CONTENT, size));
    }

    public void removeAllActions() {
        actions.removeAllViews();
    }

    /** A button of the title bar, with a text or an image. */
    public abstract static class Action {
        final String text;
        @DrawableRes
        final int drawable;

        public Action(String text) {
            this.text = text;
            this.drawable = 0;
        }

        /**
         * Package-private, so code outside this package reaches it only through ImageAction.
         */
        Action(@DrawableRes int drawable) {
            this.text = null;
            this.drawable = drawable;
        }

        public abstract void performAction(View view);
    }

    public abstract static class ImageAction extends Action {
        public ImageAction(@DrawableRes int drawable) {
            super(drawable);
        }
    }
}
