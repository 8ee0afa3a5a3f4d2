/*
 * Inflates the phone layout, which has a ConstraintLayout root, and binds thirteen views found
 * beneath it, among them a Barrier, a TitleBar and five fields typed only as View. Callers reach
 * bind through the inflate overloads or with a root of their own. bind looks the views up one
 * after another and either returns a fully populated instance or throws naming the first ID it
 * could not find. The public rootView1 field is the same object as the private root that getRoot
 * returns.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

public final class PhoneActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnCode;

  @NonNull
  public final Button btnResetPwd;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  /**
   * These five fields are typed as plain View, so callers get only View methods on them unless
   * they cast.
   */
  @NonNull
  public final View lineBottomToCountryCode;

  @NonNull
  public final View lineBottomToOtp;

  @NonNull
  public final View lineBottomToPwd;

  @NonNull
  public final View lineRightToCountryCode;

  @NonNull
  public final View lineTop;

  /**
   * This is not a looked-up child. bind fills it with the root itself, so rootView1 and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView1;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvLabelOtp;

  private PhoneActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Button btnCode, @NonNull Button btnResetPwd, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull View lineBottomToCountryCode,
      @NonNull View lineBottomToOtp, @NonNull View lineBottomToPwd,
      @NonNull View lineRightToCountryCode, @NonNull View lineTop,
      @NonNull ConstraintLayout rootView1, @NonNull TitleBar titleBar,
      @NonNull TextView tvCountryCode, @NonNull TextView tvLabelOtp) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnCode = btnCode;
    this.btnResetPwd = btnResetPwd;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.lineBottomToCountryCode = lineBottomToCountryCode;
    this.lineBottomToOtp = lineBottomToOtp;
    this.lineBottomToPwd = lineBottomToPwd;
    this.lineRightToCountryCode = lineRightToCountryCode;
    this.lineTop = lineTop;
    this.rootView1 = rootView1;
    this.titleBar = titleBar;
    this.tvCountryCode = tvCountryCode;
    this.tvLabelOtp = tvLabelOtp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and parent is used only for the root's layout
    // parameters. With attachToParent true, the root is added afterwards, and a null parent then
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_phone_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneActivityBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its resource name.
    int id;
    // Lookups follow field order, barrier first and tv_label_otp last. If a layout is missing both
    // et_code and line_top, only et_code is reported, because the block is left at the first miss.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_code;
      Button btnCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btn_reset_pwd;
      Button btnResetPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPwd == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.line_bottom_to_country_code;
      View lineBottomToCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (lineBottomToCountryCode == null) {
        break missingId;
      }

      id = R.id.line_bottom_to_otp;
      View lineBottomToOtp = ViewBindings.findChildViewById(rootView, id);
      if (lineBottomToOtp == null) {
        break missingId;
      }

      id = R.id.line_bottom_to_pwd;
      View lineBottomToPwd = ViewBindings.findChildViewById(rootView, id);
      if (lineBottomToPwd == null) {
        break missingId;
      }

      id = R.id.line_right_to_country_code;
      View lineRightToCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (lineRightToCountryCode == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step cannot leave the block. A root
      // that is not a ConstraintLayout throws ClassCastException here, before title_bar is
      // checked.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.title_bar;
      // The lookup's generic result is cast on assignment. A view with this ID that is not a
      // TitleBar therefore fails with ClassCastException rather than with the missing-ID message.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_label_otp;
      TextView tvLabelOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOtp == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the private root and once as rootView1. The
      // argument order must match the constructor's parameter order.
      return new PhoneActivityBinding((ConstraintLayout) rootView, barrier, btnCode, btnResetPwd,
          etCode, etPhone, lineBottomToCountryCode, lineBottomToOtp, lineBottomToPwd,
          lineRightToCountryCode, lineTop, rootView1, titleBar, tvCountryCode, tvLabelOtp);
    }
    // This line is reached only through a break, so id is always the ID of a lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
