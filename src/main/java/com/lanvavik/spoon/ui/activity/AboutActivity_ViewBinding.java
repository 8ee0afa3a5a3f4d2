/*
 * Connects AboutActivity's annotated fields and its click handler to views in the layout, and
 * disconnects them again in unbind. The constructor looks up each id in the source view and fails
 * if the view is absent. It assigns the typed view to the activity field and, for the seven
 * clickable ids, installs a listener that forwards to onViewClickListener. It keeps its own
 * reference to every clickable view, so unbind can remove those listeners even for views that have
 * no field on the activity. unbind may run only once; a second call throws.
 */
package com.lanvavik.spoon.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Held only so unbind can detach the click listener. tv_privacy, tv_personal and
   * rl_security_center have no activity field, so these references are the only way back to those
   * views.
   */
  private View viewTvAgreement;

  private View viewTvPrivacy;

  private View viewTvPersonal;

  private View viewRlSecurityCenter;

  private View viewRlWebsite;

  private View viewRlContactPhone;

  private View viewRlCertificationInformation;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.rlWeChat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rlWeChat'", RelativeLayout.class);
    // The description names both the field and the method, so an error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.rl_website, "field 'rlWebsite' and method 'onViewClickListener'");
    target.rlWebsite = Utils.castView(view, R.id.rl_website, "field 'rlWebsite'", RelativeLayout.class);
    viewRlWebsite = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact_phone, "field 'rlContactPhone' and method 'onViewClickListener'");
    target.rlContactPhone = Utils.castView(view, R.id.rl_contact_phone, "field 'rlContactPhone'", RelativeLayout.class);
    viewRlContactPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_certification_information, "field 'rlCertificationInformation' and method 'onViewClickListener'");
    target.rlCertificationInformation = Utils.castView(view, R.id.rl_certification_information, "field 'rlCertificationInformation'", RelativeLayout.class);
    viewRlCertificationInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClickListener'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    // tvDesc has no click binding, so it is only looked up and typed.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Bound for its click only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClickListener'");
    viewTvPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal, "method 'onViewClickListener'");
    viewTvPersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_security_center, "method 'onViewClickListener'");
    viewRlSecurityCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.icon = null;
    target.rlWeChat = null;
    target.rlWebsite = null;
    target.rlContactPhone = null;
    target.rlCertificationInformation = null;
    target.tvAgreement = null;
    target.tvDesc = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity.
    viewRlWebsite.setOnClickListener(null);
    viewRlWebsite = null;
    viewRlContactPhone.setOnClickListener(null);
    viewRlContactPhone = null;
    viewRlCertificationInformation.setOnClickListener(null);
    viewRlCertificationInformation = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewTvPrivacy.setOnClickListener(null);
    viewTvPrivacy = null;
    viewTvPersonal.setOnClickListener(null);
    viewTvPersonal = null;
    viewRlSecurityCenter.setOnClickListener(null);
    viewRlSecurityCenter = null;
  }
}
