/*
 * Binds the binding-devices fragment layout to typed fields, including a nested
 * SecurityToolbarBinding for its toolbar. The inflate overloads build the layout and pass its root
 * to bind. bind finds six children in order, stops at the first one that is missing and throws
 * with that view's resource name. The toolbar child is found as a plain View and then bound by its
 * own binding, so a view missing inside it raises that binding's exception instead. The root must
 * be a LinearLayoutCompat for the final cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;

public final class BindingDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView bindingDevices;

  @NonNull
  public final Button btnUnbindDevice;

  @NonNull
  public final RecyclerView rvPendingDevices;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView teamOrgExplains;

  /**
   * Holds the toolbar's own child views rather than the raw view; the toolbar view itself is
   * reachable through toolbar.getRoot().
   */
  @NonNull
  public final SecurityToolbarBinding toolbar;

  private BindingDevicesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView bindingDevices, @NonNull Button btnUnbindDevice,
      @NonNull RecyclerView rvPendingDevices, @NonNull Space space,
      @NonNull AppCompatTextView teamOrgExplains, @NonNull SecurityToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bindingDevices = bindingDevices;
    this.btnUnbindDevice = btnUnbindDevice;
    this.rvPendingDevices = rvPendingDevices;
    this.space = space;
    this.teamOrgExplains = teamOrgExplains;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BindingDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout parameters still come from parent; attaching happens
    // only below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_security_nullify_binding_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindingDevicesBinding bind(@NonNull View rootView) {
    // On the first missing child, id names it for the exception below.
    int id;
    missingId: {
      id = R.id.binding_devices;
      AppCompatTextView bindingDevices =
          ViewBindings.findChildViewById(rootView, id);
      if (bindingDevices == null) {
        break missingId;
      }

      id = R.id.btn_unbind_device;
      Button btnUnbindDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbindDevice == null) {
        break missingId;
      }

      id = R.id.rv_pending_devices;
      RecyclerView rvPendingDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvPendingDevices == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.team_org_explains;
      AppCompatTextView teamOrgExplains =
          ViewBindings.findChildViewById(rootView, id);
      if (teamOrgExplains == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is wrapped only afterwards;
      // SecurityToolbarBinding.bind then casts it to Toolbar and checks its children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the root cast below, so a toolbar with a missing child fails here even when
      // the root has the wrong type.
      SecurityToolbarBinding binding_toolbar = SecurityToolbarBinding.bind(toolbar);

      return new BindingDevicesBinding((LinearLayoutCompat) rootView, bindingDevices,
          btnUnbindDevice, rvPendingDevices, space, teamOrgExplains, binding_toolbar);
    }
    // For example, if binding_devices, btn_unbind_device and rv_pending_devices were found but
    // space was not, id is R.id.space and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
