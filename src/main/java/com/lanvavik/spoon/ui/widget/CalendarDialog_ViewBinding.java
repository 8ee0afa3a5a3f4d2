/*
 * Butter Knife view binding for CalendarDialog. It finds the cancel icon, the OK text and the
 * calendar in the given view, stores them in the dialog's fields, and routes clicks on both
 * buttons to the dialog's onClick. unbind clears the fields and the click listeners, and it may be
 * called only once.
 */
package com.lanvavik.spoon.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalendarDialog_ViewBinding implements Unbinder {
  private CalendarDialog target;

  private View cancelView;
  private View okView;

  @UiThread
  public CalendarDialog_ViewBinding(CalendarDialog target) {
    // Looks views up in the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarDialog_ViewBinding(final CalendarDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using this description, when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    cancelView = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mvcCalendar = Utils.findRequiredViewAsType(source, R.id.mvc_calendar, "field 'mvcCalendar'", MaterialCalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.tvOk = null;
    target.mvcCalendar = null;

    // Removing the listeners drops the views' references back to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
