/*
 * Wires a ResetPwdActivity to its layout: the constructor finds the title bar, both password
 * fields, the reset button and the tips label by id, stores them in the activity's fields and
 * routes button taps to onResetPasswordClick. unbind reverses this and may run only once.
 */
package com.lanvavik.spoon.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View btnResetPwdView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or has the wrong view type, so a layout without
    // one of these views fails here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_pwd, "field 'btnResetPwd' and method 'onResetPasswordClick'");
    target.btnResetPwd = Utils.castView(view, R.id.btn_reset_pwd, "field 'btnResetPwd'", Button.class);
    // Kept so unbind can detach the click listener after the activity's own field is cleared.
    btnResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetPasswordClick();
      }
    });
    target.tvPwdTips = Utils.findRequiredViewAsType(source, R.id.tv_pwd_tips, "field 'tvPwdTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.btnResetPwd = null;
    target.tvPwdTips = null;

    btnResetPwdView.setOnClickListener(null);
    btnResetPwdView = null;
  }
}
