/*
 * Looks up the verification screen's views in a root view, fills the activity's fields, and wires
 * two taps: the reset button goes to onResetPasswordClick and the dialing-code label goes to
 * onRegion. unbind nulls the fields, detaches both listeners, and may run only once.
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

public class CodesActivity_ViewBinding implements Unbinder {
  private CodesActivity activity;

  /**
   * Both tapped views are held here so that unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View resetPwdView;

  private View countryCodeView;

  @UiThread
  public CodesActivity_ViewBinding(CodesActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CodesActivity_ViewBinding(final CodesActivity activity, View source) {
    this.activity = activity;

    // Unlike the root source, this local is reused for each tappable view in turn.
    View view;
    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    activity.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    activity.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btnCode'", Button.class);
    activity.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_pwd, "field 'btnResetPwd' and method 'onResetPasswordClick'");
    activity.btnResetPwd = Utils.castView(view, R.id.btn_reset_pwd, "field 'btnResetPwd'", Button.class);
    resetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onResetPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onRegion'");
    activity.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    countryCodeView = view;
    // The tapped view is passed through so that onRegion can check its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onRegion(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodesActivity activity = this.activity;
    // A repeat unbind throws here instead of running over bindings that are already cleared.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.titleBar = null;
    activity.etCode = null;
    activity.btnCode = null;
    activity.etPhone = null;
    activity.btnResetPwd = null;
    activity.tvCountryCode = null;

    // The listeners are removed because each anonymous listener captures the activity, and the
    // views would otherwise keep it reachable.
    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
  }
}
