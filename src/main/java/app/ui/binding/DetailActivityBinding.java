/*
 * Resolves the views of a detail screen layout whose root is a LinearLayout: an unbind button, a
 * version row with its label and arrow, an image, a device-info block and four text fields.
 * inflate creates the layout, optionally attaches it to a parent, and calls bind. bind looks up
 * all eleven children in a fixed order and stops at the first absent one with a
 * NullPointerException. Callers that receive an instance can use every field without null checks.
 * Layout changes that rename or remove any of these IDs make bind throw at runtime rather than
 * fail to compile.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.device.R;
import com.lanvavik.device.view.TitleBar;

public final class DetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUnbind;

  @NonNull
  public final ConstraintLayout groupVersion;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivVersionArrow;

  @NonNull
  public final TextView labelVersion;

  @NonNull
  public final LinearLayout llDeviceInfo;

  @NonNull
  public final TextView tvBindTime;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceVersion;

  @NonNull
  public final TextView tvUserId;

  /**
   * The parameters are stored as given, and the constructor is private, so instances come only
   * from bind after every lookup has succeeded.
   */
  private DetailActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnUnbind,
      @NonNull ConstraintLayout groupVersion, @NonNull TitleBar titleBar, @NonNull ImageView ivImage,
      @NonNull ImageView ivVersionArrow, @NonNull TextView labelVersion, @NonNull LinearLayout llDeviceInfo,
      @NonNull TextView tvBindTime, @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceVersion,
      @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.btnUnbind = btnUnbind;
    this.groupVersion = groupVersion;
    this.titleBar = titleBar;
    this.ivImage = ivImage;
    this.ivVersionArrow = ivVersionArrow;
    this.labelVersion = labelVersion;
    this.llDeviceInfo = llDeviceInfo;
    this.tvBindTime = tvBindTime;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceVersion = tvDeviceVersion;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout attributes on the root view do not produce layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout params without attaching it.
    // Attaching happens only on request below and needs a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // The order of the lookups below decides which ID the error names when several are missing.
    // For example, if both iv_image and tv_user_id are absent, only iv_image is reported.
    missingId: {
      id = R.id.btn_unbind;
      Button btnUnbind = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbind == null) {
        break missingId;
      }

      id = R.id.group_version;
      ConstraintLayout groupVersion = ViewBindings.findChildViewById(rootView, id);
      if (groupVersion == null) {
        break missingId;
      }

      // The field named titleBar is found under the header ID.
      id = R.id.header;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_version_arrow;
      ImageView ivVersionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivVersionArrow == null) {
        break missingId;
      }

      id = R.id.label_version;
      TextView labelVersion = ViewBindings.findChildViewById(rootView, id);
      if (labelVersion == null) {
        break missingId;
      }

      // Lookups search the whole subtree under the root, so views nested inside ll_device_info or
      // group_version are found too.
      id = R.id.ll_device_info;
      LinearLayout llDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tv_bind_time;
      TextView tvBindTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBindTime == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      TextView tvDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, unlike most layouts in this package, and any other root
      // type throws ClassCastException.
      return new DetailActivityBinding((LinearLayout) rootView, btnUnbind, groupVersion, titleBar,
          ivImage, ivVersionArrow, labelVersion, llDeviceInfo, tvBindTime, tvDeviceId,
          tvDeviceVersion, tvUserId);
    }
    // The message carries the resolved resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
