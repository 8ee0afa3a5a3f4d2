/*
 * Wraps the views of the security_item_service_pending layout so callers reach the arrow image and
 * the two text views as typed fields instead of repeated lookups. Both inflate overloads funnel
 * into bind, which looks up each required child by id and either builds the holder or throws,
 * naming the first absent id. The constructor is private, so these static factories are the only
 * way to obtain an instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvavik.nullify.R;

public final class PendingServiceItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView pendingArrow;

    @NonNull
    public final TextView pendingName;

    @NonNull
    public final TextView pendingNum;

    private PendingServiceItemBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView pendingArrow,
            @NonNull TextView pendingName,
            @NonNull TextView pendingNum) {
        this.root = root;
        this.pendingArrow = pendingArrow;
        this.pendingName = pendingName;
        this.pendingNum = pendingNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PendingServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PendingServiceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params without
        // adding the view; it is added explicitly below, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.security_item_service_pending, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PendingServiceItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the error path; id is assigned before
        // each lookup, so after a break it holds the first missing view's id.
        missingId: {
            id = R.id.pending_arrow;
            AppCompatImageView pendingArrow = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pendingArrow == null) {
                break missingId;
            }

            id = R.id.pending_name;
            TextView pendingName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pendingName == null) {
                break missingId;
            }

            id = R.id.pending_num;
            TextView pendingNum = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pendingNum == null) {
                break missingId;
            }

            // rootView must be the layout's ConstraintLayout root, otherwise this cast throws
            // ClassCastException.
            return new PendingServiceItemBinding((ConstraintLayout) rootView, pendingArrow,
                    pendingName, pendingNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
