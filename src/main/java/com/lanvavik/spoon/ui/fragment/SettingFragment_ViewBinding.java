/*
 * Connects SettingFragment to its inflated layout. The constructor finds each required view in
 * source, stores five of them into the fragment's fields, and attaches a debouncing click listener
 * that forwards to SettingFragment.onClick on the eight tappable views. Every view that gets a
 * listener is also kept in a private field, which is what lets unbind detach it later. unbind may
 * run once: it clears the fragment's fields and the listeners, and a second call throws.
 */
package com.lanvavik.spoon.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its "already cleared" marker.
   */
  private SettingFragment target;

  /**
   * These private references exist only so unbind can remove the listeners. Three of them
   * (support, tremor check, privacy) have no matching fragment field.
   */
  private View tvEditView;
  private View rlClearView;
  private View rlModifyPwdView;
  private View rlAboutUsView;
  private View btnLogoutView;
  private View rlSupportView;
  private View rlTremorCheckView;
  private View rlPrivacyAndPermissionView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so each one is looked up only once and then shared by the
    // field cast, the saved reference and the listener.
    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // For a view that is both a field and a click target, the view is found once, cast into the
    // field with castView, saved for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // DebouncingOnClickListener filters rapid repeated taps before doClick forwards the view to
    // the fragment. onClick then switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "field 'rlClear' and method 'onClick'");
    target.rlClear = Utils.castView(view, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
    rlClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_modify_pwd, "field 'rlModifyPwd' and method 'onClick'");
    target.rlModifyPwd = Utils.castView(view, R.id.rl_modify_pwd, "field 'rlModifyPwd'", RelativeLayout.class);
    rlModifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onClick'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three ids are click targets only, so nothing is cast or assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.rl_support, "method 'onClick'");
    rlSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tremor_check, "method 'onClick'");
    rlTremorCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_and_permission, "method 'onClick'");
    rlPrivacyAndPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Order matters: target is captured and nulled first, so a repeated call hits the
   * IllegalStateException instead of dereferencing cleared fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvEdit = null;
    target.rlClear = null;
    target.tvVersionName = null;
    target.rlModifyPwd = null;
    target.rlAboutUs = null;
    target.btnLogout = null;

    // Removing each listener drops the inner class's link to the fragment, so the views no longer
    // call back into it.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    rlClearView.setOnClickListener(null);
    rlClearView = null;
    rlModifyPwdView.setOnClickListener(null);
    rlModifyPwdView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    rlSupportView.setOnClickListener(null);
    rlSupportView = null;
    rlTremorCheckView.setOnClickListener(null);
    rlTremorCheckView = null;
    rlPrivacyAndPermissionView.setOnClickListener(null);
    rlPrivacyAndPermissionView = null;
  }
}
