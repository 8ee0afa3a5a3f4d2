/*
 * Holds the two text views of the security_item_service_preview layout as final fields. inflate
 * inflates that layout, optionally attaching it, and hands the root to bind; bind finds each child
 * by id and returns the holder, or throws a NullPointerException naming the first id not found.
 * The private constructor leaves these factories as the only way to build one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvavik.nullify.R;

public final class PreviewServiceItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView previewName;

    @NonNull
    public final TextView previewNum;

    private PreviewServiceItemBinding(@NonNull ConstraintLayout root,
            @NonNull TextView previewName,
            @NonNull TextView previewNum) {
        this.root = root;
        this.previewName = previewName;
        this.previewNum = previewNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PreviewServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewServiceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is applied separately because passing true to the inflater would return parent
        // instead of the new view, and bind needs the inflated root; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.security_item_service_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewServiceItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so a break leaves it at the missing view's id for the
        // message.
        missingId: {
            id = R.id.preview_name;
            TextView previewName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (previewName == null) {
                break missingId;
            }

            id = R.id.preview_num;
            TextView previewNum = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (previewNum == null) {
                break missingId;
            }

            return new PreviewServiceItemBinding((ConstraintLayout) rootView, previewName,
                    previewNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
