/*
 * Holds typed references to the three child views of the security_item_persmission_adapter layout.
 * Unlike the other row bindings here, its root is the library's ShadowLayout. inflate creates the
 * tree and passes the root to bind, which finds each child by id and casts the root. Any missing
 * view raises an exception naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;
import com.lihang.ShadowLayout;

public final class PermissionItemBinding implements ViewBinding {
  /**
   * Typed as ShadowLayout, the class the root is cast to in bind, and returned as such by getRoot.
   */
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final TextView permissionDes;

  @NonNull
  public final TextView permissionName;

  /**
   * Declared as AppCompatTextView, so the view under permission_toggle must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView permissionToggle;

  private PermissionItemBinding(@NonNull ShadowLayout rootView, @NonNull TextView permissionDes,
      @NonNull TextView permissionName, @NonNull AppCompatTextView permissionToggle) {
    this.rootView = rootView;
    this.permissionDes = permissionDes;
    this.permissionName = permissionName;
    this.permissionToggle = permissionToggle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is inflated without container layout params and stays unattached.
   */
  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The root is added by hand so bind always
   * gets the layout root.
   */
  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.security_item_persmission_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run permission_des, permission_name, then permission_toggle. The first missing one of
   * these is the one reported.
   */
  @NonNull
  public static PermissionItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.permission_des;
      TextView permissionDes = ViewBindings.findChildViewById(rootView, id);
      if (permissionDes == null) {
        break missingId;
      }

      id = R.id.permission_name;
      TextView permissionName = ViewBindings.findChildViewById(rootView, id);
      if (permissionName == null) {
        break missingId;
      }

      id = R.id.permission_toggle;
      AppCompatTextView permissionToggle = ViewBindings.findChildViewById(rootView, id);
      if (permissionToggle == null) {
        break missingId;
      }

      // Casting to ShadowLayout throws ClassCastException if the layout root is any other class,
      // even after all three lookups succeeded.
      return new PermissionItemBinding((ShadowLayout) rootView, permissionDes, permissionName,
          permissionToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
