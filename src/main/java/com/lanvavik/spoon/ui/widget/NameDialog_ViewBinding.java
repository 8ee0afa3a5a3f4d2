/*
 * Finds R.id.et_name in the source view and stores it as etName, throwing if it is missing or not
 * an EditText; unbind clears that field and may run only once.
 */
package com.lanvavik.spoon.ui.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseDialog_ViewBinding;

public class NameDialog_ViewBinding extends BaseDialog_ViewBinding {
  private NameDialog target;

  @UiThread
  public NameDialog_ViewBinding(NameDialog target, View source) {
    super(target, source);

    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  public void unbind() {
    NameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;

    super.unbind();
  }
}
