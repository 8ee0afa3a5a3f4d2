/*
 * Connects DrugCheckInDialog to its views: attaches a click handler on btn_next that calls
 * onOkButtonClick, and copies the am and pm strings from resources into the dialog's fields;
 * unbind detaches that handler.
 */
package com.lanvavik.spoon.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseDialog_ViewBinding;

public class DrugCheckInDialog_ViewBinding extends BaseDialog_ViewBinding {
  private DrugCheckInDialog target;

  private View nextButtonView;

  @UiThread
  public DrugCheckInDialog_ViewBinding(DrugCheckInDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when btn_next is absent from source; DebouncingOnClickListener drops
    // clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onOkButtonClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkButtonClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.am = res.getString(R.string.am);
    target.pm = res.getString(R.string.pm);
  }

  @Override
  public void unbind() {
    DrugCheckInDialog target = this.target;
    // unbind may run only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
