/*
 * Binds DataFragment's four @BindView fields from the fragment's view. Every lookup is required,
 * so a layout missing chartView, titleBar, root or slRefresh fails at binding time. unbind nulls
 * the four fields and throws on a second call. dateText and titleLayout are not bound here;
 * initView finds them in the inflated title header.
 */
package com.lanvavik.spoon.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

public class DataFragment_ViewBinding implements Unbinder {
  private DataFragment target;

  public DataFragment_ViewBinding(DataFragment target, View source) {
    this.target = target;

    target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.slRefresh = Utils.findRequiredViewAsType(source, R.id.slRefresh, "field 'slRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartView = null;
    target.titleBar = null;
    target.root = null;
    target.slRefresh = null;
  }
}
