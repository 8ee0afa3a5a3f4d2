/*
 * Each getter hands back one prebuilt raw transformer cast to the caller's element type, so a
 * single object is reused across all subscriptions and types. The getters differ only in the
 * scheduler the source subscribes on.
 */
package com.lanvavik.zero.common.transformer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulerTransformers {

	// Shared transformers that apply a worker scheduler together with the Android main-thread scheduler.
	private static final Observable.Transformer ioTransformer = (Observable.Transformer) o -> ((Observable) o).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

	/**
	 * trampoline queues the work on the thread that calls subscribe, so the source runs there
	 * synchronously and only delivery moves to the main thread.
	 */
	private static final Observable.Transformer customTransformer = (Observable.Transformer) o -> ((Observable) o).subscribeOn(Schedulers.trampoline())
			.observeOn(AndroidSchedulers.mainThread());

	private static final Observable.Transformer computationTransformer = (Observable.Transformer) o -> ((Observable) o).subscribeOn(Schedulers.computation())
			.observeOn(AndroidSchedulers.mainThread());

	private static final Observable.Transformer newThreadTransformer = (Observable.Transformer) o -> ((Observable) o).subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread());

	/**
	 * Subscribes on a scheduler wrapping ExecutorHolder.executor, so its threading follows
	 * whatever that executor provides.
	 */
	private static final Observable.Transformer singleTransformer = (Observable.Transformer) o -> ((Observable) o).subscribeOn(Schedulers.from(ExecutorHolder.executor))
			.observeOn(AndroidSchedulers.mainThread());

	/**
	 * The unchecked cast holds because these transformers only switch threads and pass items
	 * through unchanged.
	 */
	public static <T> Observable.Transformer<T, T> ioTransformer(){
		return ioTransformer;
	}

	public static <T> Observable.Transformer<T, T> customTransformer(){
		return customTransformer;
	}

	public static <T> Observable.Transformer<T, T> computationTransformer(){
		return computationTransformer;
	}

	public static <T> Observable.Transformer<T, T> newThreadTransformer(){
		return newThreadTransformer;
	}

	public static <T> Observable.Transformer<T, T> singleTransformer(){
		return singleTransformer;
	}
}
