/*
 * Horizontal bar built in code with no XML: an image on the left, a centre frame that takes the
 * remaining width, and a row of actions on the right. The left image stays hidden until an image
 * is set or setLeftVisible(true) is called. Each action becomes a TextView tagged with its Action
 * object, which lets findActionView map an Action back to its view. Actions take the current
 * action text colour when added, and setActionTextColor recolours those already shown.
 */
package com.lanvavik.spoon.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * The screens' title bar: a back image on the left, a title (or a custom title view) in the middle
 * and a row of actions on the right, each a text and/or an icon.
 */
public class TitleBar extends LinearLayout {
    private final ImageView left;
    private final FrameLayout center;
    private final TextView title;
    private final LinearLayout actions;
    private int actionTextColor;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp in pixels, truncated; for example 16 px at density 2.0. The bar's minimum height is
        // six times that, 48dp.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setMinimumHeight(pad * 6);
        left = new ImageView(context);
        left.setPadding(pad, pad, pad, pad);
        left.setVisibility(GONE);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        center = new FrameLayout(context);
        title = new TextView(context);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        center.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Width 0 with weight 1 gives the centre all the space left beside the image and the
        // actions. The title is therefore centred within that space, not across the whole bar.
        addView(center, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actions = new LinearLayout(context);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Actions use the title's default text colour until setActionTextColor changes it.
        actionTextColor = title.getCurrentTextColor();
    }

    public void setTitle(@StringRes int resId) {
        title.setText(resId);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitleColor(@ColorRes int colorRes) {
        title.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Shows the view in place of the title text. */
    public void setCustomTitle(View view) {
        // This also removes the built-in title TextView, so later setTitle calls change a view
        // that is no longer shown.
        center.removeAllViews();
        center.addView(view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLeftImageResource(@DrawableRes int resId) {
        left.setImageResource(resId);
        // Setting an image also makes it visible, undoing an earlier setLeftVisible(false).
        left.setVisibility(VISIBLE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setLeftVisible(boolean visible) {
        left.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setActionTextColor(@ColorRes int colorRes) {
        actionTextColor = ContextCompat.getColor(getContext(), colorRes);
        // Every child of the row is cast to TextView. This holds because the row is private and
        // addAction adds only TextViews.
        for (int i = 0; i < actions.getChildCount(); i++) {
            ((TextView) actions.getChildAt(i)).setTextColor(actionTextColor);
        }
    }

    /** Makes the action the only one on the right. */
    public void setRightAction(Action action) {
        removeAllActions();
        addAction(action);
    }

    public View addAction(Action action) {
        TextView view = new TextView(getContext());
        // The same 8dp padding as the left image, recomputed from the current density.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(action.text());
        view.setTextColor(actionTextColor);
        // A non-zero icon is drawn at the left of the text at its intrinsic size.
        if (action.iconRes() != 0) view.setCompoundDrawablesWithIntrinsicBounds(action.iconRes(), 0, 0, 0);
        // Each click is forwarded to the action together with the clicked view.
        view.setOnClickListener(action::onClick);
        // The tag is the Action object itself; findActionView matches it with equals.
        view.setTag(action);
        actions.addView(view);
        return view;
    }

    /** The view of an added action, or null. */
    public View findActionView(Action action) {
        // Searches only the action row. An action added twice finds the first view whose tag
        // equals it.
        return actions.findViewWithTag(action);
    }

    public void removeAllActions() {
        // The tags go with the views, so findActionView returns null for every action removed
        // here.
        actions.removeAllViews();
    }

    /** An entry on the right of the bar. */
    public interface Action {
        /** The text shown, "" for none. */
        String text();

        /** The icon shown, 0 for none. */
        int iconRes();

        void onClick(View view);
    }

    /** An action shown as an icon only. */
    public abstract static class ImageAction implements Action {
        private final int iconRes;

        public ImageAction(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
        }

        @Override
        public String text() {
            return "";
        }

        @Override
        public int iconRes() {
            return iconRes;
        }
    }

    /** An action shown as a text only. */
    public abstract static class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public String text() {
            return text;
        }

        @Override
        public int iconRes() {
            // 0 tells addAction to skip the compound drawable, so only the text shows.
            return 0;
        }
    }
}
