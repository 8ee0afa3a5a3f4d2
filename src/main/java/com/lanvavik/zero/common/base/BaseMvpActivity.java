/*
 * Activity base that calls initPresenter before super.onCreate, so the presenter exists before the
 * layout is set and initData runs.
 */
package com.lanvavik.zero.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseMvpActivity<T extends BaseView> extends BaseActivity {
    protected T presenter;

    protected abstract void initPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initPresenter();
        super.onCreate(savedInstanceState);
    }
}
