/*
 * Wraps the device_fragment_config_unknow layout. inflate builds the view tree and bind fetches
 * two image views and three text views under its root, in a fixed order. bind returns an object
 * whose public final fields point at those views. Because every lookup is checked before the
 * object is built, a returned binding never holds a null field. If an ID is missing, bind throws
 * and names the first absent ID.
 */
package app.ui.binding;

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

import com.lanvavik.device.R;

/**
 * View Binding
 */
public final class DeviceFragmentConfigUnknowBinding implements ViewBinding {
  /**
   * Top ConstraintLayout of the layout, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID in bind; a view with this ID that is not an ImageView fails with
   * ClassCastException at lookup.
   */
  @NonNull
  public final ImageView seIvLightBlue;

  @NonNull
  public final ImageView seIvLightGreen;

  @NonNull
  public final TextView seTvBlue;

  @NonNull
  public final TextView seTvGreen;

  @NonNull
  public final TextView seTvPrompt;

  /**
   * Private: bind is the single entry point, and it passes only views whose lookups have returned
   * non-null.
   */
  private DeviceFragmentConfigUnknowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView seIvLightBlue, @NonNull ImageView seIvLightGreen,
      @NonNull TextView seTvBlue, @NonNull TextView seTvGreen, @NonNull TextView seTvPrompt) {
    this.rootView = rootView;
    this.seIvLightBlue = seIvLightBlue;
    this.seIvLightGreen = seIvLightGreen;
    this.seTvBlue = seTvBlue;
    this.seTvGreen = seTvGreen;
    this.seTvPrompt = seTvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentConfigUnknowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentConfigUnknowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the false flag keeps the inflater from
    // attaching it. The root is added by hand below when attachToParent is set.
    View root = inflater.inflate(R.layout.device_fragment_config_unknow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentConfigUnknowBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds that view's ID for the error message.
    int id;
    missingId: {
      // Checked in field order: light blue, light green, then the three text views. The first miss
      // decides the reported ID.
      id = R.id.se_iv_light_blue;
      ImageView seIvLightBlue = ViewBindings.findChildViewById(rootView, id);
      if (seIvLightBlue == null) {
        break missingId;
      }

      id = R.id.se_iv_light_green;
      ImageView seIvLightGreen = ViewBindings.findChildViewById(rootView, id);
      if (seIvLightGreen == null) {
        break missingId;
      }

      id = R.id.se_tv_blue;
      TextView seTvBlue = ViewBindings.findChildViewById(rootView, id);
      if (seTvBlue == null) {
        break missingId;
      }

      id = R.id.se_tv_green;
      // If se_tv_blue was found but se_tv_green is not, id now holds se_tv_green, so the exception
      // names that ID.
      TextView seTvGreen = ViewBindings.findChildViewById(rootView, id);
      if (seTvGreen == null) {
        break missingId;
      }

      id = R.id.se_tv_prompt;
      TextView seTvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (seTvPrompt == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast requires the layout's top
      // element to be a ConstraintLayout.
      return new DeviceFragmentConfigUnknowBinding((ConstraintLayout) rootView, seIvLightBlue,
          seIvLightGreen, seTvBlue, seTvGreen, seTvPrompt);
    }
    // Only reached through a break; getResourceName turns the failing ID into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
