/*
 * Binds DeviceFragment's views and click handlers; every lookup is required, so a missing id fails
 * during binding. ivWiFiConfig is both a field and a click target calling doConfig. clWiFiConfig
 * is only a click target, calling the no-argument onClick. Both use debouncing listeners. unbind
 * nulls the five fields, removes both listeners and throws on a second call.
 */
package com.lanvavik.spoon.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

public final class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  private View ivWiFiConfigView;

  private View clWiFiConfigView;

  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvBoundLabel = Utils.findRequiredViewAsType(source, R.id.tvBoundLabel, "field 'tvBoundLabel'", TextView.class);
    // One lookup serves both roles: the view is cast to ImageView for the field, and the same
    // reference is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ivWiFiConfig, "field 'ivWiFiConfig' and method 'doConfig'");
    target.ivWiFiConfig = Utils.castView(view, R.id.ivWiFiConfig, "field 'ivWiFiConfig'", ImageView.class);
    ivWiFiConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doConfig();
      }
    });
    target.groupBound = Utils.findRequiredViewAsType(source, R.id.groupBound, "field 'groupBound'", Group.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btnBind, "field 'btnBind'", Button.class);
    // Only this binding keeps the view, so the fragment holds no field for the container.
    view = Utils.findRequiredView(source, R.id.clWiFiConfig, "method 'onClick'");
    clWiFiConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvBoundLabel = null;
    target.ivWiFiConfig = null;
    target.groupBound = null;
    target.btnBind = null;

    ivWiFiConfigView.setOnClickListener(null);
    ivWiFiConfigView = null;
    clWiFiConfigView.setOnClickListener(null);
    clWiFiConfigView = null;
  }
}
