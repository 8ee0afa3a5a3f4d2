/*
 * Butter Knife view binding for DrugCheckEditDialog, layered on BaseDialog_ViewBinding. The base
 * binding runs first; then this one fills the three text view fields and routes clicks on btn_next
 * to onOkButtonClick through a debouncing listener. unbind clears these fields and that click
 * listener before handing over to the base unbind, and it throws if called twice.
 */
package com.lanvavik.spoon.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseDialog_ViewBinding;

public class DrugCheckEditDialog_ViewBinding extends BaseDialog_ViewBinding {
  private DrugCheckEditDialog target;

  private View nextView;

  @UiThread
  public DrugCheckEditDialog_ViewBinding(DrugCheckEditDialog target, View source) {
    // The base class binds its own views from the same source before these are looked up.
    super(target, source);

    this.target = target;

    target.tvDrugTime = Utils.findRequiredViewAsType(source, R.id.tv_drug_time, "field 'tvDrugTime'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onOkButtonClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    DrugCheckEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDrugTime = null;
    target.tvDelete = null;
    target.tvTime = null;

    nextView.setOnClickListener(null);
    nextView = null;

    // Base cleanup runs last, after this subclass has released its own references.
    super.unbind();
  }
}
