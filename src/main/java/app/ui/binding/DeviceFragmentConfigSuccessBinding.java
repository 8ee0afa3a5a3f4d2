/*
 * Wraps the device_fragment_config_success layout. inflate creates the view tree and bind finds
 * two buttons, a guideline, an image view and a text view under its root. The binding keeps them
 * in public final fields. bind checks every ID before it builds the object. A missing ID ends
 * binding with a NullPointerException that names the first one missing in lookup order.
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
public final class DeviceFragmentConfigSuccessBinding implements ViewBinding {
  /**
   * Top ConstraintLayout; getRoot returns this same instance every time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button seComplete;

  /**
   * A Guideline only positions other views, yet bind treats it as required, like the buttons.
   */
  @NonNull
  public final Guideline seGuideline;

  @NonNull
  public final ImageView seIvStatus;

  @NonNull
  public final TextView seTvPrompt;

  @NonNull
  public final Button seUserManual;

  /**
   * Private; only bind builds instances, after all five lookups have succeeded.
   */
  private DeviceFragmentConfigSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button seComplete, @NonNull Guideline seGuideline, @NonNull ImageView seIvStatus,
      @NonNull TextView seTvPrompt, @NonNull Button seUserManual) {
    this.rootView = rootView;
    this.seComplete = seComplete;
    this.seGuideline = seGuideline;
    this.seIvStatus = seIvStatus;
    this.seTvPrompt = seTvPrompt;
    this.seUserManual = seUserManual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentConfigSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentConfigSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root; a true flag would
    // make it return parent instead. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.device_fragment_config_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentConfigSuccessBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds that view's ID for the error message.
    int id;
    missingId: {
      // Lookups go in this fixed order, so with se_complete and se_user_manual both absent the
      // error names se_complete.
      id = R.id.se_complete;
      Button seComplete = ViewBindings.findChildViewById(rootView, id);
      if (seComplete == null) {
        break missingId;
      }

      id = R.id.se_guideline;
      Guideline seGuideline = ViewBindings.findChildViewById(rootView, id);
      if (seGuideline == null) {
        break missingId;
      }

      id = R.id.se_iv_status;
      ImageView seIvStatus = ViewBindings.findChildViewById(rootView, id);
      if (seIvStatus == null) {
        break missingId;
      }

      id = R.id.se_tv_prompt;
      TextView seTvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (seTvPrompt == null) {
        break missingId;
      }

      id = R.id.se_user_manual;
      // Last lookup: when it succeeds, every field has been found and the block returns without
      // reaching the throw.
      Button seUserManual = ViewBindings.findChildViewById(rootView, id);
      if (seUserManual == null) {
        break missingId;
      }

      // The root cast comes last; a root of the wrong type throws ClassCastException only after
      // all child views were found.
      return new DeviceFragmentConfigSuccessBinding((ConstraintLayout) rootView, seComplete,
          seGuideline, seIvStatus, seTvPrompt, seUserManual);
    }
    // getResourceName maps the integer ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
