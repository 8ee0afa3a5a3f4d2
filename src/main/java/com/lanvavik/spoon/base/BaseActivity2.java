package com.lanvavik.spoon.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanvavik.zero.common.base.BaseActivity;

/**
 * An MVP screen: the layout of {@link #getLayoutId()} is set and bound, then {@link #initView()}
 * creates the presenter.
 */
public abstract class BaseActivity2<P> extends BaseActivity {
    protected P presenter;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    protected abstract void initView();
}
