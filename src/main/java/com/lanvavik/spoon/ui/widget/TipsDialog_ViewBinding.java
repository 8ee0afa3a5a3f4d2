/*
 * Finds tv_tips as a TextView and cb_remind as a CheckBox in the source view and stores them on
 * the dialog, throwing if either is missing or of another type; unbind clears both fields and
 * throws if called again.
 */
package com.lanvavik.spoon.ui.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseDialog_ViewBinding;

public class TipsDialog_ViewBinding extends BaseDialog_ViewBinding {
  private TipsDialog target;

  @UiThread
  public TipsDialog_ViewBinding(TipsDialog target, View source) {
    super(target, source);

    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.cbRemind = Utils.findRequiredViewAsType(source, R.id.cb_remind, "field 'cbRemind'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.cbRemind = null;

    super.unbind();
  }
}
