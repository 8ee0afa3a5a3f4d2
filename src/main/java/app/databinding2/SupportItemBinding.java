/*
 * Binds one support-list item: a ConstraintLayout root with three ImageViews (arrow, icon and icon
 * background) and two TextViews (description and title). The inflate methods produce the root and
 * pass it to bind, which resolves the five children in a fixed order. It returns the binding only
 * when all are present. A missing child stops the search at once, and the exception names that
 * child's ID.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

/**
 * @Description: 服务支持列表ITEM
 */
public final class SupportItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ImageView icon;

    /**
     * Bound to iv_icon_bg, a separate ImageView from icon.
     */
    @NonNull
    public final ImageView iconBackground;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView title;

    private SupportItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
                               @NonNull ImageView icon, @NonNull ImageView iconBackground, @NonNull TextView desc,
                               @NonNull TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.icon = icon;
        this.iconBackground = iconBackground;
        this.desc = desc;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot is false, so parent only provides layout parameters; attaching happens in
        // the branch below.
        View root = inflater.inflate(R.layout.adapter_support_item, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, and the order iv_arrow, iv_icon, iv_icon_bg,
        // tv_desc, tv_title decides which ID is reported when several are absent. With iv_icon_bg
        // and tv_title both missing, the third break fires, so the message ends in id/iv_icon_bg.
        missingId:
        {
            id = R.id.iv_arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.iv_icon_bg;
            ImageView iconBackground = ViewBindings.findChildViewById(rootView, id);
            if (iconBackground == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root; a different root type throws
            // ClassCastException after all five lookups succeed.
            return new SupportItemBinding((ConstraintLayout) rootView, arrow, icon, iconBackground, desc, title);
        }
        // getResourceName gives the package:type/entry form of the failed ID for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
