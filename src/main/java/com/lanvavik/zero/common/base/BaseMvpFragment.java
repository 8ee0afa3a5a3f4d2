/*
 * Fragment base that calls initPresenter right after super.onCreate, before onCreateView and
 * initViews can use the presenter. SimpleMvpFragment instead assigns the presenter from
 * createPresenter and makes initPresenter a final no-op. It also returns no view, so the fragment
 * works as a presenter holder without a layout.
 */
package com.lanvavik.zero.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public abstract class BaseMvpFragment<T extends BaseView> extends BaseFragment {
    protected T presenter;

    /**
     * 子类复写实现初始化逻辑
     */
    protected abstract void initPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    public static abstract class SimpleMvpFragment<T extends BaseView> extends BaseMvpFragment<T> {
        @Override
        public void onCreate(@Nullable @nullness.MaybeNull Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This runs after super.onCreate has already called the empty initPresenter, so
            // createPresenter is the only place the presenter is set.
            presenter = createPresenter();
        }

        protected abstract T createPresenter();

        @Override
        protected final void initPresenter() {
        }

        @Override
        @Nullable
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // With a null view, onViewCreated and therefore initViews are not called.
            return null;
        }

        @Override
        protected void initViews(View container) {
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }
    }
}
