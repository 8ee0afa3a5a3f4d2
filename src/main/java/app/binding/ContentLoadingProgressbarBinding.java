/*
 * Holds typed references to the loading layout, a FrameLayout root with one text child. inflate
 * builds the layout from its resource and hands the new root to bind. bind can also take a root
 * that was inflated elsewhere, and it throws when the child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.zero.common.R;

public final class ContentLoadingProgressbarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView loadingContent;

    private ContentLoadingProgressbarBinding(@NonNull FrameLayout rootView, @NonNull TextView loadingContent) {
        this.rootView = rootView;
        this.loadingContent = loadingContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentLoadingProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentLoadingProgressbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here, and attaching is done separately. This
        // way bind always gets the layout root: with attach set to true the inflater would return
        // the parent instead. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.content_loading_progressbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentLoadingProgressbarBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before testing it. Breaking out of this block therefore leaves
        // id set to the missing view, and the message below names it.
        missingId: {
            id = R.id.loading_content;
            TextView loadingContent = ViewBindings.findChildViewById(rootView, id);
            if (loadingContent == null) {
                break missingId;
            }

            return new ContentLoadingProgressbarBinding((FrameLayout) rootView, loadingContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
