/*
 * Base fragment that inflates getLayoutId into a clickable root, binds it with ButterKnife and
 * passes it to initViews from onViewCreated. onAttach stores the context and casts the host to
 * AppCompatActivity. Queued handler callbacks and the view binding are released in onDestroyView.
 */
package com.lanvavik.zero.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {
    protected Context context;
    private Unbinder unbinder;
    protected AppCompatActivity activity;
    protected Handler handler = new Handler();

    @Override
    public void onAttach(Activity acvitiy) {
        super.onAttach(acvitiy);
        // A host that is not an AppCompatActivity throws ClassCastException here.
        this.activity = (AppCompatActivity) acvitiy;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The body is empty and super is not called, so this class writes nothing into the outgoing
     * Bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A clickable root consumes touches on its empty areas, so they do not reach views
        // underneath.
        rootView.setClickable(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        // Pending handler callbacks are dropped before super.onDestroyView(). Unbinding is skipped when
        // nothing was bound or binding returned Unbinder.EMPTY.
        if (unbinder != null && unbinder != Unbinder.EMPTY) unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View container, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(container, savedInstanceState);
        // initViews receives the root returned by onCreateView, after binding, so bound fields are
        // ready.
        initViews(container);
    }

    /**
     * 初始化控件事件
     */
    protected abstract void initViews(View container);

    protected abstract int getLayoutId();

    public static class EmptyFragment extends BaseFragment {
        @Override
        protected void initViews(View container) {
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Returning null means no inflation or binding, and the framework does not call
            // onViewCreated, so the unbinder stays null.
            return null;
        }
    }
}
