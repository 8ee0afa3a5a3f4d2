/*
 * Wraps the device_dialog_with_two_button layout. inflate creates the view tree and passes its top
 * view to bind. bind looks up two buttons, a nested LinearLayout and two text views under that top
 * view, in a fixed order. It returns an object whose public fields point straight at those views.
 * If any ID is missing, no object is built and the first missing ID is named in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.device.R;

/**
 * View Binding
 */
public final class DeviceDialogWithTwoButtonBinding implements ViewBinding {
  /**
   * Top LinearLayout of the layout, reachable only through getRoot; bind requires the inflated
   * root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  /**
   * A second LinearLayout found by ID below the root; it is a separate object from rootView.
   */
  @NonNull
  public final LinearLayout llBtnTwo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: the only way in is bind, which supplies every view only after its null check has
   * passed.
   */
  private DeviceDialogWithTwoButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBack, @NonNull Button btnNext, @NonNull LinearLayout llBtnTwo,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.llBtnTwo = llBtnTwo;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogWithTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogWithTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for root; the false flag
    // keeps the inflater from adding it. The view is then added by hand below, and only when
    // attachToParent is set, which requires a non-null parent.
    View root = inflater.inflate(R.layout.device_dialog_with_two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogWithTwoButtonBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds that view's ID for the error message.
    int id;
    missingId: {
      // IDs are checked in this order, and the first one that is absent ends the block, so later
      // IDs are never checked in that call.
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ll_btn_two;
      // The generic lookup casts to the declared type, so a view with this ID that is not a
      // LinearLayout throws ClassCastException here instead of reaching the null check.
      LinearLayout llBtnTwo = ViewBindings.findChildViewById(rootView, id);
      if (llBtnTwo == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DeviceDialogWithTwoButtonBinding((LinearLayout) rootView, btnBack, btnNext,
          llBtnTwo, tvContent, tvTitle);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
