/*
 * Gives typed access to a loading overlay whose FrameLayout root holds a cancel image, a circular
 * progress bar and a text label. inflate creates the layout from its resource and passes the root
 * to bind. bind resolves the three children in declaration order and throws with the first id it
 * cannot find. A returned holder therefore has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.zero.common.R;
import com.lanvavik.zero.common.widget.SimpleCircleProgressBar;

public final class SimpleLoadingProgressbarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView cancelProgress;

    @NonNull
    public final SimpleCircleProgressBar circleProgressBar;

    @NonNull
    public final TextView loadingContent;

    /**
     * Refers to the root FrameLayout itself, so this field and getRoot return the same view.
     */
    @NonNull
    public final FrameLayout contentLayout;

    private SimpleLoadingProgressbarBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView cancelProgress, @NonNull SimpleCircleProgressBar circleProgressBar,
            @NonNull TextView loadingContent, @NonNull FrameLayout contentLayout) {
        this.rootView = rootView;
        this.cancelProgress = cancelProgress;
        this.circleProgressBar = circleProgressBar;
        this.loadingContent = loadingContent;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleLoadingProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleLoadingProgressbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root, not the parent,
        // which bind needs. Attaching afterwards with addView requires a non-null parent.
        View root = inflater.inflate(R.layout.simple_loading_progressbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleLoadingProgressbarBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break lands below with the identifier of the
        // first view that was not found.
        missingId: {
            id = R.id.cancel_progress;
            ImageView cancelProgress = ViewBindings.findChildViewById(rootView, id);
            if (cancelProgress == null) {
                break missingId;
            }

            id = R.id.circle_progressbar;
            SimpleCircleProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (circleProgressBar == null) {
                break missingId;
            }

            id = R.id.loading_content;
            TextView loadingContent = ViewBindings.findChildViewById(rootView, id);
            if (loadingContent == null) {
                break missingId;
            }

            // contentLayout needs no lookup because the root plays that role, so the only failure
            // here is a root that is not a FrameLayout.
            FrameLayout contentLayout = (FrameLayout) rootView;

            return new SimpleLoadingProgressbarBinding((FrameLayout) rootView, cancelProgress,
                    circleProgressBar, loadingContent, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
