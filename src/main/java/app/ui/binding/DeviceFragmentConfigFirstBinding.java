/*
 * Wraps the device_fragment_config_first layout. inflate builds the view tree and bind collects
 * six views under its root: a button, two image views, a nested ConstraintLayout and two text
 * views. The binding holds these as public final fields, so code that uses the layout needs no
 * further lookups. bind stops at the first ID it cannot find and throws, naming that ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.device.R;

/**
 * View Binding
 */
public final class DeviceFragmentConfigFirstBinding implements ViewBinding {
  /**
   * Top view of the layout; it is a different object from loadingContainer, even though both are
   * ConstraintLayouts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final ImageView ivBleLoading;

  /**
   * A nested ConstraintLayout found by ID below the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvTip;

  /**
   * Private; every argument arrives from bind after a successful lookup, so none is null.
   */
  private DeviceFragmentConfigFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull ImageView ivAnim, @NonNull ImageView ivBleLoading,
      @NonNull ConstraintLayout loadingContainer, @NonNull TextView textView,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivAnim = ivAnim;
    this.ivBleLoading = ivBleLoading;
    this.loadingContainer = loadingContainer;
    this.textView = textView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentConfigFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentConfigFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the layout's root rather than parent. A caller that
    // passes true with a null parent gets a NullPointerException from addView.
    View root = inflater.inflate(R.layout.device_fragment_config_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentConfigFirstBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds that view's ID for the error message.
    int id;
    missingId: {
      // Order matters only for the error: the first ID not found, starting with btn_next, is the
      // one reported.
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_anim;
      ImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.iv_ble_loading;
      ImageView ivBleLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivBleLoading == null) {
        break missingId;
      }

      id = R.id.loading_container;
      // If iv_ble_loading was found but loading_container is not, id now holds loading_container,
      // and the message names that ID.
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views; the root cast can still throw
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new DeviceFragmentConfigFirstBinding((ConstraintLayout) rootView, btnNext, ivAnim,
          ivBleLoading, loadingContainer, textView, tvTip);
    }
    // getResourceName gives the full resource name for id, which makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
