/*
 * Wraps the device_fragment_config_third layout. It either inflates the layout or takes an
 * existing root view, then binds three views found under that root: a guideline, an image view and
 * a text view. These views become public non-null fields. bind throws with the missing ID's name
 * if any of the three is absent, so a returned binding always has every field set.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.device.R;

/**
 * View Binding
 */
public final class DeviceFragmentConfigThirdBinding implements ViewBinding {
  /**
   * Top view of the layout, cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A layout helper that draws nothing, but bind still requires a view with this ID.
   */
  @NonNull
  public final Guideline seGuideline;

  @NonNull
  public final ImageView seIvLoading;

  @NonNull
  public final TextView seTvPrompt;

  /**
   * Private; only bind builds instances, after every lookup has passed.
   */
  private DeviceFragmentConfigThirdBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline seGuideline, @NonNull ImageView seIvLoading,
      @NonNull TextView seTvPrompt) {
    this.rootView = rootView;
    this.seGuideline = seGuideline;
    this.seIvLoading = seIvLoading;
    this.seTvPrompt = seTvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentConfigThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attaching: the caller gets a detached root through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentConfigThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps root as the layout's top view, which is the view bind expects. Passing
    // true with a null parent makes the addView below throw.
    View root = inflater.inflate(R.layout.device_fragment_config_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentConfigThirdBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds that view's ID for the error message.
    int id;
    missingId: {
      // The first ID tried; if se_guideline is missing, the later two IDs are not looked up at
      // all.
      id = R.id.se_guideline;
      Guideline seGuideline = ViewBindings.findChildViewById(rootView, id);
      if (seGuideline == null) {
        break missingId;
      }

      id = R.id.se_iv_loading;
      ImageView seIvLoading = ViewBindings.findChildViewById(rootView, id);
      if (seIvLoading == null) {
        break missingId;
      }

      id = R.id.se_tv_prompt;
      TextView seTvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (seTvPrompt == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast still throws ClassCastException if the layout's root
      // is not a ConstraintLayout.
      return new DeviceFragmentConfigThirdBinding((ConstraintLayout) rootView, seGuideline,
          seIvLoading, seTvPrompt);
    }
    // id is the ID whose lookup returned null, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
