/*
 * One shared instance feeds a PublishSubject; toObservable filters by class, so subscribers only
 * get events posted after they subscribe.
 */
package com.lanvavik.spoon.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: an event posted reaches every current subscriber of its class.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    /**
     * Serialized so posts from different threads reach subscribers one at a time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }
}
