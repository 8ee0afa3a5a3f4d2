/*
 * Refresh signal with no payload, sent and received through the shared EventBus. post() publishes
 * a new instance, and subscribe() runs the callback for each instance the supplied lifecycle
 * transformer lets through.
 */
package com.lanvavik.zero.common.bus.event

import com.lanvavik.zero.common.bus.EventBus
import rx.Observable

class RefreshEvent {

    companion object {
        @JvmStatic
        fun subscribe(
            lifecycleBinder: Observable.Transformer<in RefreshEvent, out RefreshEvent>,
            onNext: () -> Unit
        ) {
            EventBus.getInstance().observe(RefreshEvent::class.java)
                .compose(lifecycleBinder)
                .doOnNext { onNext.invoke() }
                .subscribe()
        }

        @JvmStatic
        fun post() {
            EventBus.getInstance().post(RefreshEvent())
        }
    }
}
