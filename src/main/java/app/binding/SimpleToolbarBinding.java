/*
 * Maps the simple toolbar layout, whose root is an AppCompat Toolbar, to typed fields for its
 * split line, left image, right text and title text. inflate inflates the layout and forwards its
 * root to bind. bind checks the four children in order and throws with the first missing id.
 * Otherwise it returns a holder in which toolbar and the root are one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.zero.common.R;

public final class SimpleToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final View bottomSplitLine;

    /**
     * Same instance as the root view returned by getRoot.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView toolbarLeft;

    @NonNull
    public final TextView toolbarRight;

    @NonNull
    public final TextView toolbarTitle;

    private SimpleToolbarBinding(@NonNull Toolbar rootView, @NonNull View bottomSplitLine,
            @NonNull Toolbar toolbar, @NonNull ImageView toolbarLeft,
            @NonNull TextView toolbarRight, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.bottomSplitLine = bottomSplitLine;
        this.toolbar = toolbar;
        this.toolbarLeft = toolbarLeft;
        this.toolbarRight = toolbarRight;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view as the Toolbar root, which bind casts.
        // Attaching then goes through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_simple_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so breaking out names the first child that was not found.
        missingId: {
            id = R.id.bottom_split_line;
            View bottomSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomSplitLine == null) {
                break missingId;
            }

            // The root doubles as the toolbar, so it is cast rather than searched for. A root that
            // is not a Toolbar throws ClassCastException here, before the remaining lookups run.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.toolbar_left;
            ImageView toolbarLeft = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLeft == null) {
                break missingId;
            }

            id = R.id.toolbar_right;
            TextView toolbarRight = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRight == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new SimpleToolbarBinding((Toolbar) rootView, bottomSplitLine, toolbar,
                    toolbarLeft, toolbarRight, toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
