/*
 * Connects SpoonManagerActivity's fields and clicks to its layout. The seven display fields use
 * optional lookups, so any of them stays null when the layout lacks its id. btnUnBind and
 * cslVersion are required. Both route taps to the single target.onClick(View), which must tell
 * them apart by the view it is given. unbind nulls the fields, detaches both listeners and can run
 * only once.
 */
package com.lanvavik.spoon.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

public final class SpoonManagerActivity_ViewBinding implements Unbinder {
  private SpoonManagerActivity target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to the activity;
   * cslVersionView serves the same purpose.
   */
  private View btnUnBindView;

  private View cslVersionView;

  public SpoonManagerActivity_ViewBinding(final SpoonManagerActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findOptionalViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ivImage = Utils.findOptionalViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvSpoonVersion = Utils.findOptionalViewAsType(source, R.id.tvSpoonVersion, "field 'tvSpoonVersion'", TextView.class);
    target.ivVersionArrow = Utils.findOptionalViewAsType(source, R.id.ivVersionArrow, "field 'ivVersionArrow'", ImageView.class);
    target.tvSpoonDeviceId = Utils.findOptionalViewAsType(source, R.id.tvSpoonDeviceId, "field 'tvSpoonDeviceId'", TextView.class);
    target.tvSpoonUserId = Utils.findOptionalViewAsType(source, R.id.tvSpoonUserId, "field 'tvSpoonUserId'", TextView.class);
    target.tvSpoonBindTime = Utils.findOptionalViewAsType(source, R.id.tvSpoonBindTime, "field 'tvSpoonBindTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUnBind, "method 'onClick'");
    btnUnBindView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cslVersion, "method 'onClick'");
    cslVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SpoonManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivImage = null;
    target.tvSpoonVersion = null;
    target.ivVersionArrow = null;
    target.tvSpoonDeviceId = null;
    target.tvSpoonUserId = null;
    target.tvSpoonBindTime = null;

    btnUnBindView.setOnClickListener(null);
    btnUnBindView = null;
    cslVersionView.setOnClickListener(null);
    cslVersionView = null;
  }
}
