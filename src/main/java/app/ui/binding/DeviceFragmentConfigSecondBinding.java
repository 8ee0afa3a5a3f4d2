/*
 * Wraps the device_fragment_config_second layout. A LayoutInflater or an already inflated view
 * goes in, and out comes an object whose public fields point at five views under the root: a
 * button, an EditText, an AppCompatCheckBox and two text views. bind resolves all five by ID in a
 * fixed order before it builds the object. If one is missing, bind throws a NullPointerException
 * that names the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.device.R;

/**
 * View Binding
 */
public final class DeviceFragmentConfigSecondBinding implements ViewBinding {
  /**
   * Top ConstraintLayout, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDoConfig;

  /**
   * bind only checks that this view exists and has the right type; it sets no text or input
   * options.
   */
  @NonNull
  public final EditText editPwd;

  /**
   * Typed as AppCompatCheckBox, so the view with ID iv_eye must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox ivEye;

  @NonNull
  public final TextView tvLabelPrompt;

  @NonNull
  public final TextView tvWifiName;

  /**
   * Private: instances exist only after bind has found all five views.
   */
  private DeviceFragmentConfigSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDoConfig, @NonNull EditText editPwd,
      @NonNull AppCompatCheckBox ivEye, @NonNull TextView tvLabelPrompt,
      @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.btnDoConfig = btnDoConfig;
    this.editPwd = editPwd;
    this.ivEye = ivEye;
    this.tvLabelPrompt = tvLabelPrompt;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentConfigSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentConfigSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; false stops the inflater from attaching, so
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.device_fragment_config_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentConfigSecondBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds that view's ID for the error message.
    int id;
    missingId: {
      // Each step first sets id and then looks it up, so a null result can break out and the error
      // path still has the right ID.
      id = R.id.btn_do_config;
      Button btnDoConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnDoConfig == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      EditText editPwd = ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      // The lookup's generic return casts to AppCompatCheckBox here; a plain view with this ID
      // fails with ClassCastException before the null check.
      AppCompatCheckBox ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.tv_label_prompt;
      TextView tvLabelPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPrompt == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      return new DeviceFragmentConfigSecondBinding((ConstraintLayout) rootView, btnDoConfig,
          editPwd, ivEye, tvLabelPrompt, tvWifiName);
    }
    // Runs only after a break; id names the first of the five IDs whose view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
