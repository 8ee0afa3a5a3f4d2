package com.lanvavik.spoon.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanvavik.zero.common.util.PreferenceUtils;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Presenter base of the spoon screens, on zero.common's: the view is an activity or fragment, the
 * database is the logged-in account's, and requests end with the view's lifecycle (RxJava 2).
 */
public class BasePresenter<V> extends com.lanvavik.zero.common.base.BasePresenter<V> {
    private BehaviorSubject<ActivityEvent> activityEvents;

    protected BasePresenter(Context context, V view) {
        super(view, context);
        String account = PreferenceUtils.getString(context, "key_user_account");
        if (!TextUtils.isEmpty(account)) openDatabase(account);
    }

    /** Lets the view set up its widgets. */
    public void start() {
        if (view instanceof BaseView) ((BaseView) view).initViews();
    }

    /** Ends the stream when the activity view reaches the event. */
    protected <E> LifecycleTransformer<E> bindUntilEvent(ActivityEvent event) {
        if (activityEvents == null) {
            activityEvents = BehaviorSubject.create();
            ((LifecycleOwner) view).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event e) {
                    switch (e) {
                        case ON_CREATE: activityEvents.onNext(ActivityEvent.CREATE); break;
                        case ON_START: activityEvents.onNext(ActivityEvent.START); break;
                        case ON_RESUME: activityEvents.onNext(ActivityEvent.RESUME); break;
                        case ON_PAUSE: activityEvents.onNext(ActivityEvent.PAUSE); break;
                        case ON_STOP: activityEvents.onNext(ActivityEvent.STOP); break;
                        case ON_DESTROY: activityEvents.onNext(ActivityEvent.DESTROY); break;
                        default: break;
                    }
                }
            });
        }
        return RxLifecycle.bindUntilEvent(activityEvents, event);
    }

    protected <E> LifecycleTransformer<E> bindUntilActivityEvent(ActivityEvent event) {
        return bindUntilEvent(event);
    }

    /** Ends the stream when the fragment view reaches the event. */
    protected <E> LifecycleTransformer<E> bindUntilFragmentEvent(FragmentEvent event) {
        return ((RxFragment) view).bindUntilEvent(event);
    }
}
