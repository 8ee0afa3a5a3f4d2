/*
 * Wraps the device_fragment_config_failed layout. It inflates that layout, or accepts a view that
 * was already inflated, and binds a button, a guideline, an image view and a text view found under
 * the root. The result exposes each of them as a non-null public field. bind checks every ID
 * before it builds the object, so callers never see a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.device.R;

/**
 * View Binding
 */
public final class DeviceFragmentConfigFailedBinding implements ViewBinding {
  /**
   * Top ConstraintLayout of the layout, returned unchanged by every getRoot call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button seAction;

  /**
   * A Guideline draws nothing, but bind still requires it; if it is removed from the layout, bind
   * throws.
   */
  @NonNull
  public final Guideline seGuideline;

  @NonNull
  public final ImageView seIvStatus;

  @NonNull
  public final TextView seTvPrompt;

  /**
   * Private constructor; bind is the single place that builds an instance.
   */
  private DeviceFragmentConfigFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button seAction, @NonNull Guideline seGuideline, @NonNull ImageView seIvStatus,
      @NonNull TextView seTvPrompt) {
    this.rootView = rootView;
    this.seAction = seAction;
    this.seGuideline = seGuideline;
    this.seIvStatus = seIvStatus;
    this.seTvPrompt = seTvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentConfigFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentConfigFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root,
    // which bind needs; attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.device_fragment_config_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentConfigFailedBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds that view's ID for the error message.
    int id;
    missingId: {
      // Each lookup first records its ID in id, so a miss can break out and the code after the
      // block still knows which view was absent.
      id = R.id.se_action;
      Button seAction = ViewBindings.findChildViewById(rootView, id);
      if (seAction == null) {
        break missingId;
      }

      id = R.id.se_guideline;
      Guideline seGuideline = ViewBindings.findChildViewById(rootView, id);
      if (seGuideline == null) {
        break missingId;
      }

      id = R.id.se_iv_status;
      // The lookup casts to ImageView on assignment; a view of another class under this ID throws
      // ClassCastException.
      ImageView seIvStatus = ViewBindings.findChildViewById(rootView, id);
      if (seIvStatus == null) {
        break missingId;
      }

      id = R.id.se_tv_prompt;
      TextView seTvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (seTvPrompt == null) {
        break missingId;
      }

      // The cast matches the field type; a root that is not a ConstraintLayout fails here after
      // every child was found.
      return new DeviceFragmentConfigFailedBinding((ConstraintLayout) rootView, seAction,
          seGuideline, seIvStatus, seTvPrompt);
    }
    // Builds the message from the resource name, not the raw integer, for example
    // package:id/se_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
