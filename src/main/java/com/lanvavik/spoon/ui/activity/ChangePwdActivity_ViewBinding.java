/*
 * Looks up the change-password screen's views in a root view, stores them in the activity's
 * fields, and routes taps on the reset button to the activity's onChangePasswordClick. The
 * constructor must run after the activity's layout is set, because each lookup fails when its id
 * is missing. unbind later nulls every field, detaches the click listener, and may run only once.
 */
package com.lanvavik.spoon.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity activity;

  /**
   * Kept so that unbind can remove the listener from the reset button after the activity's field
   * has been nulled.
   */
  private View resetPwdView;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity activity) {
    // Binds against the window's decor view, so every id in the activity's content can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity activity, View view) {
    this.activity = activity;

    activity.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    activity.etOriginalPassword = Utils.findRequiredViewAsType(view, R.id.et_original_password, "field 'etOriginalPassword'", EditText.class);
    activity.etPassword = Utils.findRequiredViewAsType(view, R.id.et_password, "field 'etPassword'", EditText.class);
    activity.etConfirmPassword = Utils.findRequiredViewAsType(view, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    activity.ivOriginalEye = Utils.findRequiredViewAsType(view, R.id.iv_original_eye, "field 'ivOriginalEye'", AppCompatCheckBox.class);
    activity.ivEye = Utils.findRequiredViewAsType(view, R.id.iv_eye, "field 'ivEye'", AppCompatCheckBox.class);
    activity.ivConfirmEye = Utils.findRequiredViewAsType(view, R.id.iv_confirm_eye, "field 'ivConfirmEye'", AppCompatCheckBox.class);
    activity.tvPwdTips = Utils.findRequiredViewAsType(view, R.id.tv_pwd_tips, "field 'tvPwdTips'", TextView.class);
    // From here on, view is the reset button rather than the root, so any lookup placed after this
    // line would search only inside the button.
    view = Utils.findRequiredView(view, R.id.btn_reset_pwd, "field 'btnResetPwd' and method 'onChangePasswordClick'");
    activity.btnResetPwd = Utils.castView(view, R.id.btn_reset_pwd, "field 'btnResetPwd'", TextView.class);
    resetPwdView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls
    // onChangePasswordClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onChangePasswordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity activity = this.activity;
    // A second unbind fails here instead of running over fields that are already null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.titleBar = null;
    activity.etOriginalPassword = null;
    activity.etPassword = null;
    activity.etConfirmPassword = null;
    activity.ivOriginalEye = null;
    activity.ivEye = null;
    activity.ivConfirmEye = null;
    activity.tvPwdTips = null;
    activity.btnResetPwd = null;

    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
  }
}
