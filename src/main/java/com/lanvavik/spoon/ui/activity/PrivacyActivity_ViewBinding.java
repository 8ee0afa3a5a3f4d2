/*
 * Binds PrivacyActivity's two @BindView fields from the inflated view. Both lookups are required,
 * so a layout missing titleBar or wvContainer fails while binding. unbind nulls both fields and
 * throws if it is called a second time.
 */
package com.lanvavik.spoon.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.wvContainer = Utils.findRequiredViewAsType(source, R.id.wvContainer, "field 'wvContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.wvContainer = null;
  }
}
