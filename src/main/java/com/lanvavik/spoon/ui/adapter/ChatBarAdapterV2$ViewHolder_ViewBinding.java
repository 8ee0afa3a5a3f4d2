/*
 * Fills a ChatBarAdapterV2.ViewHolder's view fields from one inflated item view and clears them
 * again in unbind, which throws if called twice. Only the two time labels are required; every
 * other view is looked up optionally, so each item layout may hold just the views it needs and the
 * rest stay null.
 */
package com.lanvavik.spoon.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;

public class ChatBarAdapterV2$ViewHolder_ViewBinding implements Unbinder {
  private ChatBarAdapterV2.ViewHolder holder;

  @UiThread
  public ChatBarAdapterV2$ViewHolder_ViewBinding(ChatBarAdapterV2.ViewHolder holder, View source) {
    this.holder = holder;

    holder.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    holder.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
    // Optional lookups give null when the id is absent instead of throwing, which is why the
    // adapter null-checks these fields before use.
    holder.ivDrug1 = Utils.findOptionalViewAsType(source, R.id.iv_drug_1, "field 'ivDrug1'", ImageView.class);
    holder.ivDrug2 = Utils.findOptionalViewAsType(source, R.id.iv_drug_2, "field 'ivDrug2'", ImageView.class);
    holder.flDrug = Utils.findOptionalViewAsType(source, R.id.fl_drug, "field 'flDrug'", FrameLayout.class);
    holder.flWrong = Utils.findOptionalViewAsType(source, R.id.fl_wrong, "field 'flWrong'", FrameLayout.class);
    holder.tvData1 = Utils.findOptionalViewAsType(source, R.id.tv_data_1, "field 'tvData1'", TextView.class);
    holder.tvData2 = Utils.findOptionalViewAsType(source, R.id.tv_data_2, "field 'tvData2'", TextView.class);
    // Plain findViewById, so these two are null as well when the layout lacks them.
    holder.top = source.findViewById(R.id.view_top);

    holder.bottom = source.findViewById(R.id.view_bottom);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBarAdapterV2.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvTime1 = null;
    holder.tvTime2 = null;
    holder.ivDrug1 = null;
    holder.ivDrug2 = null;
    holder.flDrug = null;
    holder.flWrong = null;
    holder.tvData1 = null;
    holder.tvData2 = null;
    holder.top = null;
    holder.bottom = null;
  }
}
