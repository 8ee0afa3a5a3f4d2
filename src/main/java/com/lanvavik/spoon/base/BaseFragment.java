/*
 * Fragment base that inflates the subclass's layout, binds its ButterKnife fields and runs the
 * setup hooks on each view the fragment creates. onViewCreated calls the hooks again for a view
 * recreated after onDestroyView. The context saved in onAttach is kept for subclasses to use.
 */
package com.lanvavik.spoon.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * An MVP tab: the layout of {@link #getLayoutId()} (0: the subclass makes its own view) is inflated
 * and bound; then {@link #initData()} creates the presenter, {@link #initView()} fills the views and
 * {@link #onViewReady()} runs.
 */
public abstract class BaseFragment<P> extends RxFragment {
    protected P presenter;
    protected Context context;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // attachToParent is false because the fragment adds the returned view to its container
        // itself; attaching here would give the view a parent twice.
        return layoutId == 0 ? super.onCreateView(inflater, container, savedInstanceState)
                : inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before the hooks so that the ButterKnife fields are already set when
        // initData and initView use them.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        onViewReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are cleared once the view is gone, and a recreated view gets a new
        // binding in onViewCreated.
        if (unbinder != null) unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    public void initView() {
    }

    protected void onViewReady() {
    }
}
