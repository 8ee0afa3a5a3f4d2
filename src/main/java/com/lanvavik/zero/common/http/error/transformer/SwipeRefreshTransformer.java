/*
 * Ties the refresh indicator of a SwipeRefreshLayout to a subscription: refreshing turns on when
 * the Observable is subscribed to and off when it is unsubscribed. With a null layout, both steps
 * do nothing.
 */
package com.lanvavik.zero.common.http.error.transformer;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import rx.Observable;

public class SwipeRefreshTransformer<T> implements Observable.Transformer<T, T> {

	private final SwipeRefreshLayout refreshLayout;

	public SwipeRefreshTransformer(SwipeRefreshLayout refreshLayout) {
		this.refreshLayout = refreshLayout;
	}

	private void startRefreshing() {
		// setRefreshing(true) runs only while isRefreshing() is false, and setRefreshing(false) only while it
		// is true.
		if (refreshLayout != null && !refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(true);
		}
	}

	private void stopRefreshing() {
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public Observable<T> call(Observable<T> observable) {
		// Stopping on unsubscribe rather than on terminal events covers completion, error and
		// early cancellation alike.
		return observable
				.doOnSubscribe(SwipeRefreshTransformer.this::startRefreshing)
				.doOnUnsubscribe(SwipeRefreshTransformer.this::stopRefreshing);
	}
}
