/*
 * Exposes the icon and five text views of the security_item_service_project layout, whose root is
 * a FixContentPaddingShadowLayout, as final typed fields. Creation goes through inflate or bind:
 * inflate inflates the layout and defers to bind, which resolves the six children in a fixed order
 * and either constructs the holder or throws for the first id it cannot find. Because a holder
 * exists only once every lookup has succeeded, callers may use all fields without null checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvavik.nullify.R;
import com.lanvavik.nullify.view.FixContentPaddingShadowLayout;

public final class ProjectServiceItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FixContentPaddingShadowLayout root;

    @NonNull
    public final ShapeableImageView projectIcon;

    @NonNull
    public final AppCompatTextView projectName;

    @NonNull
    public final AppCompatTextView projectPeriod;

    @NonNull
    public final AppCompatTextView projectPeriodValue;

    @NonNull
    public final AppCompatTextView projectService;

    @NonNull
    public final AppCompatTextView projectServiceValue;

    /**
     * Private and reached only from bind, after all six children have been found non-null.
     */
    private ProjectServiceItemBinding(@NonNull FixContentPaddingShadowLayout root,
            @NonNull ShapeableImageView projectIcon,
            @NonNull AppCompatTextView projectName,
            @NonNull AppCompatTextView projectPeriod,
            @NonNull AppCompatTextView projectPeriodValue,
            @NonNull AppCompatTextView projectService,
            @NonNull AppCompatTextView projectServiceValue) {
        this.root = root;
        this.projectIcon = projectIcon;
        this.projectName = projectName;
        this.projectPeriod = projectPeriod;
        this.projectPeriodValue = projectPeriodValue;
        this.projectService = projectService;
        this.projectServiceValue = projectServiceValue;
    }

    @Override
    @NonNull
    public FixContentPaddingShadowLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProjectServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's XML layout attributes have no container to
        // build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectServiceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, which makes it return the new root rather than
        // parent; attaching is done here afterwards and then needs a non-null parent.
        View root = inflater.inflate(R.layout.security_item_service_project, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProjectServiceItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order and id is set before each one, so breaking out leaves
        // id naming the first absent child, e.g. tv_project_period when the icon and name exist
        // but that view does not.
        missingId: {
            id = R.id.iv_project_icon;
            ShapeableImageView projectIcon = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (projectIcon == null) {
                break missingId;
            }

            id = R.id.tv_project_name;
            AppCompatTextView projectName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (projectName == null) {
                break missingId;
            }

            id = R.id.tv_project_period;
            AppCompatTextView projectPeriod = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (projectPeriod == null) {
                break missingId;
            }

            id = R.id.tv_project_period_value;
            AppCompatTextView projectPeriodValue = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (projectPeriodValue == null) {
                break missingId;
            }

            id = R.id.tv_project_service;
            AppCompatTextView projectService = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (projectService == null) {
                break missingId;
            }

            id = R.id.tv_project_service_value;
            AppCompatTextView projectServiceValue = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (projectServiceValue == null) {
                break missingId;
            }

            // The root must really be a FixContentPaddingShadowLayout or this cast throws
            // ClassCastException, and that happens only after all six lookups have already
            // succeeded.
            return new ProjectServiceItemBinding((FixContentPaddingShadowLayout) rootView,
                    projectIcon, projectName, projectPeriod, projectPeriodValue, projectService,
                    projectServiceValue);
        }
        // getResourceName yields package:type/entry, e.g. com.lanvavik.nullify:id/tv_project_name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException carrying the resolved resource name, so a layout lacking
        // one of these ids fails at bind time rather than later at a field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
