/*
 * Presenter base that holds a view reference, a Context and an optional LiteOrm database. Its
 * lifecycle helpers return RxLifecycle transformers taken from the view. They work only when the
 * view is an RxAppCompatActivity or an RxFragment; otherwise they throw RuntimeException.
 */
package com.lanvavik.zero.common.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.lanvavik.zero.common.db.DatabaseManager;
import com.litesuits.orm.LiteOrm;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

public class BasePresenter<T> implements BaseView {
    protected Context context;
    protected T view;
    protected LiteOrm database;

    protected BasePresenter(T view) {
        this.view = view;
        // A Fragment gives getContext(), which is null if the fragment is not attached yet. Any
        // other view is cast to Context, which throws ClassCastException if it is not one.
        if (view instanceof Fragment) context = ((Fragment)view).getContext();
        else context = (Context)view;
    }

    protected BasePresenter(T view, Context context) {
        this.view = view;
        this.context = context;
    }

    protected <E> LifecycleTransformer<E> bindUntilDestroy() {
        LifecycleTransformer<E> transformer = null;    //  Fragment 中RxFragment  Activity 中RxAppCompatActivity
        // An activity stream ends at DESTROY, while a fragment stream ends at DESTROY_VIEW, when
        // its view is torn down rather than the fragment itself.
        if (view instanceof RxAppCompatActivity) transformer = ((RxAppCompatActivity) view).bindUntilEvent(ActivityEvent.DESTROY);
        else if (view instanceof RxFragment) transformer = ((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY_VIEW);

        if (transformer == null) {
            throw new RuntimeException("Confirm mView is instance of RxFragment、 RxAppCompatActivity or RxViewBuilder");
        }
        return transformer;
    }

    protected <E> LifecycleTransformer<E> bindUntilActivityEvent(ActivityEvent event) {
        if (view instanceof RxAppCompatActivity) return ((RxAppCompatActivity) view).bindUntilEvent(event);
        throw new RuntimeException("Confirm mView is instance of RxAppCompatActivity");
    }

    protected <E> LifecycleTransformer<E> bindUntilFragmentEvent(FragmentEvent event) {
        if (view instanceof RxFragment) return ((RxFragment) view).bindUntilEvent(event);
        throw new RuntimeException("Confirm mView is instance of RxFragment");
    }

    protected LiteOrm openDatabase(String databaseName) {
        // The LiteOrm from DatabaseManager is stored in the field and returned, so later calls
        // with another name replace it.
        database = DatabaseManager.getInstance().getDatabase(databaseName);
        return database;
    }
}
