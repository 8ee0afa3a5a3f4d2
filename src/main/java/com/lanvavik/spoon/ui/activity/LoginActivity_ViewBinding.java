/*
 * Looks up the login screen's views in a root view, fills the activity's fields, and wires four
 * tappable views. The eye icon goes to onShowOrHidePasswordClick, while register, login and the
 * dialing-code label all share OnClick, which receives the tapped view. The agreement and
 * environment labels are bound with no listener. unbind clears every field and listener and throws
 * on a second call.
 */
package com.lanvavik.spoon.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

/**
 * Declared final, so no subclass can extend unbind.
 */
public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity activity;

  /**
   * Each tappable view is kept so that unbind can detach its listener once the matching activity
   * field has been nulled.
   */
  private View eyeView;
  private View registerView;
  private View loginView;
  private View countryCodeView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    activity.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    activity.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onShowOrHidePasswordClick'");
    activity.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    eyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onShowOrHidePasswordClick();
      }
    });
    // The register, login and dialing-code taps all call the same OnClick with the tapped view, so
    // that method can tell them apart only through the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'btnRegister' and method 'OnClick'");
    activity.btnRegister = Utils.castView(view, R.id.tv_register, "field 'btnRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'OnClick'");
    activity.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'OnClick'");
    activity.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnClick(clickedView);
      }
    });
    // These two labels are only stored, and nothing here reacts to taps on them.
    activity.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    activity.tvEnv = Utils.findRequiredViewAsType(source, R.id.tv_env, "field 'tvEnv'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity activity = this.activity;
    // A second unbind throws here, before any field is touched.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.titleBar = null;
    activity.etPhone = null;
    activity.etPassword = null;
    activity.ivEye = null;
    activity.btnRegister = null;
    activity.btnLogin = null;
    activity.tvCountryCode = null;
    activity.tvAgreement = null;
    activity.tvEnv = null;

    // The listeners are cleared because each anonymous listener holds the activity, which would
    // otherwise stay reachable through the views.
    eyeView.setOnClickListener(null);
    eyeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
  }
}
