package com.lanvavik.zero.common.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus: events posted here reach the observers of their type that are subscribed
 * at that moment.
 */
public final class EventBus {
  private static final EventBus INSTANCE = new EventBus();
  private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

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

  public <T> Observable<T> observe(Class<T> type) {
    return toObservable(type);
  }
}
