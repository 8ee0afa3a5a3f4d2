/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x's viewholder.BaseViewHolder (not served): the same holder as the
 * 2.x one under the 3.x package, so one BaseQuickAdapter serves callers of both.
 */
package com.chad.library.adapter.base.viewholder;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
