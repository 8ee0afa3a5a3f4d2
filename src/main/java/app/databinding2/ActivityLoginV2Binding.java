/*
 * Holds typed references to the login screen's views, including divider lines, a Barrier and a
 * TitleBar, all found under a ConstraintLayout root inflated from R.layout.activity_login_v2. Both
 * inflate overloads feed bind, which resolves fifteen children by id in field order and stops at
 * the first missing one with a NullPointerException naming it. The root is also published as the
 * field main, so rootView and main are the same object.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

public final class ActivityLoginV2Binding implements ViewBinding {
  /**
   * Same object as main; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final View lineBottomToCountryCode;

  @NonNull
  public final View lineBottomToPwd;

  @NonNull
  public final View lineRightToCountryCode;

  @NonNull
  public final View lineTop;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvEnv;

  @NonNull
  public final TextView tvLabelPwd;

  @NonNull
  public final TextView tvRegister;

  /**
   * Private and reached only from bind; bind passes the root in both the rootView and main slots.
   */
  private ActivityLoginV2Binding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Button btnLogin, @NonNull EditText etPassword, @NonNull EditText etPhone,
      @NonNull ImageView ivEye, @NonNull View lineBottomToCountryCode,
      @NonNull View lineBottomToPwd, @NonNull View lineRightToCountryCode, @NonNull View lineTop,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar, @NonNull TextView tvAgreement,
      @NonNull TextView tvCountryCode, @NonNull TextView tvEnv, @NonNull TextView tvLabelPwd,
      @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivEye = ivEye;
    this.lineBottomToCountryCode = lineBottomToCountryCode;
    this.lineBottomToPwd = lineBottomToPwd;
    this.lineRightToCountryCode = lineRightToCountryCode;
    this.lineTop = lineTop;
    this.main = main;
    this.titleBar = titleBar;
    this.tvAgreement = tvAgreement;
    this.tvCountryCode = tvCountryCode;
    this.tvEnv = tvEnv;
    this.tvLabelPwd = tvLabelPwd;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no layout params come from a container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the new root, not parent; the
    // manual addView below keeps that true when attaching.
    View root = inflater.inflate(R.layout.activity_login_v2, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.barrier;
      // A Barrier is a View subclass that sits in the hierarchy with an id, so it is looked up and
      // required like the visible children.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.line_bottom_to_country_code;
      // Typed as plain View, so any view class under this id passes the lookup without a
      // ClassCastException.
      View lineBottomToCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (lineBottomToCountryCode == null) {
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

      // main is the root itself rather than a child, so it is taken by a cast instead of a lookup
      // and can never be the missing view; the cast throws ClassCastException if the root is
      // another layout type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.title_bar;
      // The lookup result is cast to TitleBar on assignment, so a different view type under this
      // id throws ClassCastException instead of reaching the null check.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_env;
      TextView tvEnv = ViewBindings.findChildViewById(rootView, id);
      if (tvEnv == null) {
        break missingId;
      }

      id = R.id.tv_label_pwd;
      TextView tvLabelPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPwd == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // rootView is cast again for the first argument and main repeats it, so both constructor
      // slots hold one object.
      return new ActivityLoginV2Binding((ConstraintLayout) rootView, barrier, btnLogin, etPassword,
          etPhone, ivEye, lineBottomToCountryCode, lineBottomToPwd, lineRightToCountryCode, lineTop,
          main, titleBar, tvAgreement, tvCountryCode, tvEnv, tvLabelPwd, tvRegister);
    }
    // id still holds whichever lookup failed, e.g. R.id.tv_env if the twelve lookups before it
    // succeeded and tv_env was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
