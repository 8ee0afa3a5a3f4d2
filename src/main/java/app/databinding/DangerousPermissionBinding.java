/*
 * Binds the dangerous-permission activity layout, which holds a list, a toolbar and a privacy text
 * view. bind looks these up in that order and binds the toolbar through SecurityToolbarBinding as
 * soon as it is found. It throws with the first id that has no view. The root must be a
 * LinearLayout for the final cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;

public final class DangerousPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Built by SecurityToolbarBinding.bind from the child with id toolbar, so it exposes that
   * toolbar's title, icons and search field.
   */
  @NonNull
  public final SecurityToolbarBinding toolbar;

  @NonNull
  public final TextView tvPrivacy;

  private DangerousPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SecurityToolbarBinding toolbar,
      @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DangerousPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DangerousPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the root is attached below when
    // requested.
    View root = inflater.inflate(R.layout.activity_security_dangerous_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DangerousPermissionBinding bind(@NonNull View rootView) {
    // On the first missing child, id names it for the exception below.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before tv_privacy is looked up, so a layout missing both a toolbar child and
      // tv_privacy reports the toolbar child, from SecurityToolbarBinding.bind.
      SecurityToolbarBinding binding_toolbar = SecurityToolbarBinding.bind(toolbar);

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DangerousPermissionBinding((LinearLayout) rootView, recyclerView,
          binding_toolbar, tvPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
