/*
 * Holds typed references to the four child views of the security_item_pending_device layout,
 * rooted in a FixContentPaddingShadowLayout. inflate creates the tree and passes its root to bind.
 * bind finds each child by id, casts the root and builds the binding, or throws naming the first
 * id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;
import com.lanvavik.nullify.view.FixContentPaddingShadowLayout;

public final class PendingDeviceItemBinding implements ViewBinding {
  @NonNull
  private final FixContentPaddingShadowLayout rootView;

  /**
   * Two separate ImageViews are held: this one from device_bind_icon and deviceIv from device_iv.
   * Both share a type and are passed positionally, so swapping them in the constructor call would
   * not be caught by the compiler.
   */
  @NonNull
  public final ImageView deviceBindIcon;

  @NonNull
  public final TextView deviceBindStatus;

  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final TextView deviceName;

  private PendingDeviceItemBinding(@NonNull FixContentPaddingShadowLayout rootView,
      @NonNull ImageView deviceBindIcon, @NonNull TextView deviceBindStatus,
      @NonNull ImageView deviceIv, @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.deviceBindIcon = deviceBindIcon;
    this.deviceBindStatus = deviceBindStatus;
    this.deviceIv = deviceIv;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public FixContentPaddingShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the root is left unattached, without container layout params.
   */
  @NonNull
  public static PendingDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating unattached and adding by hand keeps the returned root as the layout root that bind
   * casts. parent must not be null when attachToParent is true.
   */
  @NonNull
  public static PendingDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.security_item_pending_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the alphabetical order of the ids. For example, a tree missing both device_iv
   * and device_name reports device_iv.
   */
  @NonNull
  public static PendingDeviceItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.device_bind_icon;
      ImageView deviceBindIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceBindIcon == null) {
        break missingId;
      }

      id = R.id.device_bind_status;
      TextView deviceBindStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceBindStatus == null) {
        break missingId;
      }

      id = R.id.device_iv;
      ImageView deviceIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIv == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new PendingDeviceItemBinding((FixContentPaddingShadowLayout) rootView, deviceBindIcon,
          deviceBindStatus, deviceIv, deviceName);
    }
    // The message carries the full resource name of the id that failed, such as
    // package:id/device_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
