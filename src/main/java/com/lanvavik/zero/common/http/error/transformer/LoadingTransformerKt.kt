/*
 * Wraps Flow and RxJava Observable values into LoadingData items, each carrying either a loading
 * title or a data value, and unwraps them again while driving a loading indicator. Producers such
 * as withLoadingContent and appendLoadingContent put title items among data items. Consumers such
 * as loadingStart and loadingStartWithDialog send each title to the indicator as text, drop it,
 * and pass on only the data. The indicator is shown when collection starts and dismissed when it
 * ends, either through events posted to a LoadingViewModel or directly on a LoadingDialog.
 */
@file:JvmName("LoadingTransformerKt")

package com.lanvavik.zero.common.http.error.transformer

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.http.error.transformer.LoadingViewModel.LoadingAction
import com.lanvavik.zero.common.http.error.transformer.LoadingViewModel.LoadingEvent
import com.lanvavik.zero.common.widget.dialog.LoadingDialog
import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rx.Observable

/**
 * [ComponentActivity]'s extension, lazily creates the [ViewModel] with a loading factory.
 */
inline fun <reified VM: ViewModel> ComponentActivity.loadingViewModels(
    noinline block: ((LoadingListener)-> Unit)? = null
): Lazy<VM> = ViewModelLazy(VM::class,
    { viewModelStore },
    {ActivityLoadingFactory(application, this, block)}
)

/**
 * [Fragment]'s extension, lazily creates the [ViewModel] with a loading factory.
 */
inline fun <reified VM: ViewModel> Fragment.loadingViewModels(
    noinline block: ((LoadingListener)-> Unit)? = null
): Lazy<VM> = ViewModelLazy(VM::class,
    { viewModelStore },
    {
        // Unwraps ContextWrapper layers through baseContext until an Application is found; if the
        // chain ends first, application stays null and the factory gets null.
        var context = this.requireContext().applicationContext //获得Application
        var application: Application? = null
        while (context is ContextWrapper) {
            if (context is Application) {
                application = context
                break
            }
            context = context.baseContext
        }
        FragmentLoadingFactory(application, this, block)})

fun LoadingData<*>.hasData(): Boolean = data != null

/**
 * A data item yields a data item holding the given value; a title-only item keeps its title and
 * the given value is discarded.
 */
fun <O> LoadingData<*>.replaceData(data: O): LoadingData<O> {
    return if (hasData()) {
        dataResult(data)
    } else {
        messageResult(title)
    }
}

/**
 * 将 [LoadingData] 内数据转换为另外的数据类型
 * 处理加载内容转换为另外一种类型的目的 并且可以保留loading内容
 */
fun <T, O> LoadingData<O>.mapData(block: (O) -> T): LoadingData<T> {
    // block runs only for items with data, so for a title-only item it is never called.
    return if (hasData()) {
        dataResult(block(data!!))
    } else {
        messageResult(title) // 只包含loading信息
    }
}

fun <T> LoadingData<*>.messageOnly():LoadingData<T> = messageResult(title)

/**
 * onCompletion runs on normal end, error and cancellation alike, so showState is reset however
 * collection ends.
 */
fun <O> Flow<O>.refreshing(viewModel: LoadingViewModel):Flow<O> {
    return this.onStart {
        viewModel.showState.setValue(true)
    }.onCompletion {
        viewModel.showState.setValue(false)
    }
}

fun <O> Flow<O>.loading(context: Context, message: CharSequence? = null): Flow<O> {
    return this.map { ofData(it) }
        .loadingWithDialog(context, message)
}


/**
 * loading和更新内容同时进行
 */
fun <O> Flow<O>.withLoadingContent(message: CharSequence?, merge: Boolean = false): Flow<LoadingData<O>> {
    Logger.t("dodo").w("withLoadingContent=============");
    // With merge, each upstream value becomes a title item followed by its data item, and
    // flatMapMerge may interleave pairs of different values. Without merge, for upstream values a
    // and b the output is title, a, b, and the upstream follows only if the title flow completed
    // without an exception.
    return if (merge) {
        // 数据和loading状态都添加
        this.flatMapMerge {
            flowOf(ofMessage<O>(message),ofData(it))
        }
    } else {
        // 等待loading信息之后的内容 等于记载走完之后才给他更新内容， 当然也有更新过程
        flowOf(messageResult<O>(message))
            .onCompletion { if (it == null) emitAll(this@withLoadingContent.map { ofData(it) }) }
    }
}

/**
 * 直接在flow里使用loading
 */
fun  <O> Flow<LoadingData<O>>.loadingStart(viewModel: LoadingViewModel, message: CharSequence? = null): Flow<O> {
    // Only data items reach the final map, so it.data!! reads a non-null value there. An item made
    // by ofData(null) has neither title nor data and is dropped.
    return filter {
        val title = it.title
        // isNotBlank already implies non-empty. A whitespace-only title fails this test, so that
        // item passes only if it carries data.
        if (!title.isNullOrEmpty() && title.isNotBlank()) {
            viewModel.sendLoadingEvent(LoadingEvent(LoadingAction.UpdateLoadingText, it.title!!))
            Logger.t("dodo").i("收到标题！！！${it.title}")
            false
        } else {
            it.hasData()
        }
    }.onStart {
        // Show is sent before upstream collection begins and Dismiss after it ends for any reason,
        // giving one pair per collection.
        Logger.t("dodo").i("loadingStart！！！")
        viewModel.sendLoadingEvent(LoadingEvent(LoadingAction.Show, message))
    }.onCompletion {
        Logger.t("dodo").i("loadingEnd！！！")
        viewModel.sendLoadingEvent(LoadingEvent(LoadingAction.Dismiss))
    }.map { it.data!! }
}

private fun LoadingViewModel.sendLoadingEvent(event: LoadingEvent) {
    // Posting lets flows collected on any dispatcher assign loadingEvents on the main thread, in
    // the order the posts were queued.
    AppContext.mainHandler.post { loadingEvents.value = event }
}

fun <O> Flow<O>.loadingWithViewModel(
    viewModel: LoadingViewModel,
    message: CharSequence? = null
): Flow<O> {
    return this.map { ofData(it) }
        .loadingStart(viewModel,message)
}

/**
 * 包含加载状态的内容更新操作
 */
fun  <O> Flow<LoadingData<O>>.appendLoadingContent(
    message: CharSequence?,
): Flow<LoadingData<O>> {
    // Each data item gets a title item with message before it, so a downstream loadingStart
    // updates the text before delivering the value; title-only items pass unchanged.
    return this.flatMapMerge { data ->
        if (data.hasData()) {
            //当前数据以及loading信息
            flowOf(ofMessage(message), data)
        } else {
            flowOf(data)
        }
    }
}

// 每个数据交给 block 判断，结果写入 viewModel
fun <O> Flow<O>.empty(viewModel: LoadingViewModel, block: (O) -> Boolean):Flow<O> {
    // Elements pass through unchanged; after the last one, dismissState holds block's result for
    // it.
    return onEach {
        viewModel.dismissState.setValue(block(it))
    }
}

fun <O> Observable<O>.loadingRx(context: Context, message: CharSequence? = null): Observable<O?> {
    return this.map { ofData(it) }
        .composeLoading(context, message)
}

/**
 * loading和更新内容同时进行
 */
fun <O> Observable<O>.withLoadingContentRx(message: CharSequence?, merge: Boolean = false): Observable<LoadingData<O>> {
    // Without merge, the single title item is merged with the upstream data items instead of the
    // upstream waiting for it, as the Flow version does.
    return if (merge) {
        // 数据和loading状态都添加
        this.flatMap {
            mergeContentWith(message,it)
        }
    } else {
        // 等待loading信息之后的内容
        Observable.merge(
            Observable.just(messageResult<O>(message)),
            this.map { wrapValue(it) }
        )
    }
}

fun <O> Observable<LoadingData<O>>.appendLoadingContentRx(message: CharSequence?): Observable<LoadingData<O>> {
    return this.flatMap { data ->
        if (data.hasData()) {
            //当前数据以及loading信息
            Observable.just(messageResult(message), data)
        } else {
            Observable.just(data)
        }
    }
}

/**
 * 包含loading信息的数据 交给 [LoadingTransformer] 处理后取出数据
 */
fun <O> Observable<LoadingData<O>>.composeLoading(context: Context, message: CharSequence? = null): Observable<O?> {
    return compose(LoadingTransformer(context, message))
        .map {data-> data.data }
}



private fun <O> mergeContentWith(message: CharSequence?, o: O): Observable<LoadingData<O>> {
    return Observable.just(
        messageResult(message),
        dataResult(o)
    )
}


private fun <O> wrapValue(o: O): LoadingData<O> {
    return dataResult(o)
}

fun <O> ofData(data: O): LoadingData<O> {
    return dataResult(data)
}

fun <O> ofMessage(message: CharSequence?): LoadingData<O> {
    return messageResult(message)
}

private fun <O> messageResult(message: CharSequence?): LoadingData<O> {
    return object : LoadingData<O> {
        override var data: O? = null
        override var title: CharSequence? = message
    }
}

/**
 * Data items have a null title, so consumers never show them as text; with null data, hasData is
 * false and consumers drop them.
 */
private fun <O> dataResult(data: O): LoadingData<O> {
    return object : LoadingData<O> {
        override var data: O? = data
        override var title: CharSequence? = null
    }
}

fun  <O> Flow<LoadingData<O>>.loadingWithDialog(context: Context, message: CharSequence? = null): Flow<O> {
    // The dialog is created when this operator is called, not on collection, so every collection
    // of the returned flow uses the same dialog instance.
    return loadingStartWithDialog(LoadingDialog(context, message))
}

private fun  <O> Flow<LoadingData<O>>.loadingStartWithDialog(loadingDialog: LoadingDialog): Flow<O> {
    // Items with a non-blank title only update the dialog text and are dropped. Of the others,
    // only items with data pass.
    return filter {
        val title = it.title
        if (!title.isNullOrEmpty() && title.isNotBlank()) {
            loadingDialog.updateText(it.title!!)
            Logger.t("dodo").i("收到标题！！！${it.title}")
            false
        } else {
            it.hasData()
        }
    }.onStart {
        Logger.t("dodo").i("loadingStart！！！")
        // The isShowing checks stop a repeated collection from showing an already visible dialog
        // or dismissing a hidden one.
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }.onCompletion {
        Logger.t("dodo").i("loadingEnd！！！")
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }.map { it.data!! }
}
