/*
 * Wraps the device_dialog_tip_countdown layout. inflate builds the view tree from that layout and
 * passes its top view to bind. bind finds the button and the two text views under that top view
 * and returns an object that holds direct references to them. Callers then read the public fields
 * instead of searching the tree themselves. Every lookup happens once, inside bind, so a layout
 * that lacks one of these IDs fails at once with the ID's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
public final class DeviceDialogTipCountdownBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts it to ConstraintLayout, so a layout whose root has
   * another type throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final TextView seTextview;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private DeviceDialogTipCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAction, @NonNull TextView seTextview, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.seTextview = seTextview;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogTipCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogTipCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below keeps root as the layout's own top view; if
    // the inflater attached it, inflate would return parent instead. A true flag with a null
    // parent throws on parent.addView.
    View root = inflater.inflate(R.layout.device_dialog_tip_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogTipCountdownBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds that view's ID for the error message.
    int id;
    missingId: {
      id = R.id.btn_action;
      // Lookups run in this fixed order and stop at the first miss, so only one ID is reported: if
      // btn_action and tv_tip are both absent, the message names btn_action.
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.se_textview;
      TextView seTextview = ViewBindings.findChildViewById(rootView, id);
      if (seTextview == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new DeviceDialogTipCountdownBinding((ConstraintLayout) rootView, btnAction, seTextview,
          tvTip);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
