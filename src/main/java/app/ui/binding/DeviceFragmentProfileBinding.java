/*
 * Wraps the device_fragment_profile layout, whose root is a SwipeRefreshLayout. bind looks up a
 * button, a constraint Group, a TitleBar, two image views and three text views below that root. It
 * stores the root twice, once as the private root behind getRoot and once as the public
 * refreshLayout field. inflate creates the tree and passes its top view to bind. A missing ID
 * makes bind throw with that ID's name. A root of the wrong type makes the cast throw
 * ClassCastException.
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
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.device.R;
import com.lanvavik.device.view.TitleBar;

/**
 * View Binding
 */
public final class DeviceFragmentProfileBinding implements ViewBinding {
  /**
   * Top view of the layout; it is the same object that refreshLayout holds.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnBind;

  /**
   * A ConstraintLayout Group refers to other views by ID; its visibility applies to each of them.
   */
  @NonNull
  public final Group groupBound;

  /**
   * Typed as TitleBar, so the view with ID header must be that class or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TitleBar header;

  @NonNull
  public final ImageView ivDeviceCover;

  @NonNull
  public final ImageView ivWifiConfig;

  /**
   * Same instance as rootView, exposed publicly so callers can reach the refresh layout without
   * calling getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvBoundLabel;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvWizard;

  /**
   * Private; rootView and refreshLayout arrive as the same object from bind.
   */
  private DeviceFragmentProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnBind, @NonNull Group groupBound, @NonNull TitleBar header,
      @NonNull ImageView ivDeviceCover, @NonNull ImageView ivWifiConfig,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView tvBoundLabel,
      @NonNull TextView tvConnect, @NonNull TextView tvWizard) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.groupBound = groupBound;
    this.header = header;
    this.ivDeviceCover = ivDeviceCover;
    this.ivWifiConfig = ivWifiConfig;
    this.refreshLayout = refreshLayout;
    this.tvBoundLabel = tvBoundLabel;
    this.tvConnect = tvConnect;
    this.tvWizard = tvWizard;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own SwipeRefreshLayout root; a true flag would
    // make the inflater return parent instead. Attaching happens on the next lines, only when
    // requested.
    View root = inflater.inflate(R.layout.device_fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentProfileBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds that view's ID for the error message.
    int id;
    missingId: {
      // Lookups run in field order; the first null result ends the block, and id then names that
      // view.
      id = R.id.btn_bind;
      Button btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.group_bound;
      Group groupBound = ViewBindings.findChildViewById(rootView, id);
      if (groupBound == null) {
        break missingId;
      }

      id = R.id.header;
      TitleBar header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_device_cover;
      ImageView ivDeviceCover = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceCover == null) {
        break missingId;
      }

      id = R.id.iv_wifi_config;
      ImageView ivWifiConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiConfig == null) {
        break missingId;
      }

      // The root view itself is the refresh layout.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      // Reached only if the root cast above succeeded; a root of any other type throws
      // ClassCastException before this and later IDs are checked.
      id = R.id.tv_bound_label;
      TextView tvBoundLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBoundLabel == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_wizard;
      TextView tvWizard = ViewBindings.findChildViewById(rootView, id);
      if (tvWizard == null) {
        break missingId;
      }

      // Both rootView and refreshLayout receive this same object, so changes made through either
      // affect one view.
      return new DeviceFragmentProfileBinding((SwipeRefreshLayout) rootView, btnBind, groupBound,
          header, ivDeviceCover, ivWifiConfig, refreshLayout, tvBoundLabel, tvConnect, tvWizard);
    }
    // id still holds the ID whose lookup returned null; getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
