/*
 * Butter Knife view binding for CertificationPopup. It stores the web container in the popup's
 * field and routes clicks on the back icon and the two buttons to the popup's onClick through
 * debouncing listeners. The source view is the popup's content view, passed to ButterKnife.bind.
 * unbind clears the field and all three click listeners, and it throws if called twice.
 */
package com.lanvavik.spoon.ui.widget;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;

public class CertificationPopup_ViewBinding implements Unbinder {
  private CertificationPopup target;

  private View backView;
  private View disagreeView;
  private View agreeView;

  @UiThread
  public CertificationPopup_ViewBinding(final CertificationPopup target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a FrameLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'container'", FrameLayout.class);
    View view;
    // These three views are bound only for clicks. The popup keeps no field for them, so the
    // references are held here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disagree, "method 'onClick'");
    disagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    backView.setOnClickListener(null);
    backView = null;
    disagreeView.setOnClickListener(null);
    disagreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
