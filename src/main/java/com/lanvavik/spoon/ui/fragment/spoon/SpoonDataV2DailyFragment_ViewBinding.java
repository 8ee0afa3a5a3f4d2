/*
 * Assigns the fragment's four layout views (chart list, root, refresh layout, baseline button) by
 * id, and any missing id throws at bind time. unbind clears them once and throws if called again;
 * no click listeners are set here.
 */
package com.lanvavik.spoon.ui.fragment.spoon;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;

public class SpoonDataV2DailyFragment_ViewBinding implements Unbinder {
  private SpoonDataV2DailyFragment target;

  @UiThread
  public SpoonDataV2DailyFragment_ViewBinding(SpoonDataV2DailyFragment target, View source) {
    this.target = target;

    target.chartView = Utils.findRequiredViewAsType(source, R.id.rc_data, "field 'chartView'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.slRefresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'slRefresh'", SwipeRefreshLayout.class);
    target.btnBaseLine = Utils.findRequiredViewAsType(source, R.id.btn_base_line, "field 'btnBaseLine'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpoonDataV2DailyFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartView = null;
    target.root = null;
    target.slRefresh = null;
    target.btnBaseLine = null;
  }
}
