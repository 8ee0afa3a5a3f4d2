/*
 * Fetches the project service list and sends the project service cancellation, publishing each
 * result through its own LiveData. Both calls subscribe on the IO scheduler, observe on the main
 * thread, and are added to a CompositeDisposable that onCleared disposes. Each call has a nested
 * observer that posts the response on success and null after ApiErrorObserver's error handling.
 */
package com.lanvavik.nullify.affairs.viewModel

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvavik.nullify.entity.ProjectService
import com.lanvavik.nullify.http.BaseResp
import com.lanvavik.nullify.http.NullifyServiceHolder
import com.lanvavik.nullify.progress.ApiErrorObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ProjectServiceViewModel(application: Application) : AndroidViewModel(application) {

    private val compositeDisposable = CompositeDisposable()

    private val projectServiceData = MutableLiveData<BaseResp<List<ProjectService>>>()

    private val resultData = MutableLiveData<BaseResp<Any>>()

    val projectServices: LiveData<BaseResp<List<ProjectService>>>
        get() = projectServiceData

    val result: LiveData<BaseResp<Any>>
        get() = resultData

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    fun loadProjectServices(activity: ComponentActivity) {
        val disposable = NullifyServiceHolder.nullifyService
            .getProjectServices()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(ProjectServiceObserver(activity, this))
        compositeDisposable.add(disposable)
    }

    /**
     * Sends the cancelProjectService request, which takes no arguments, and publishes its response
     * through result rather than projectServices.
     */
    fun loadProjectResults(activity: ComponentActivity) {
        val disposable = NullifyServiceHolder.nullifyService.
        cancelProjectService().
        subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread()).
        subscribeWith(ProjectResultObserver(activity, this))
        compositeDisposable.add(disposable)
    }

    class ProjectServiceObserver(
        activity: ComponentActivity,
        private val viewModel: ProjectServiceViewModel
    ) : ApiErrorObserver<BaseResp<List<ProjectService>>>(activity) {

        override fun onNext(t: BaseResp<List<ProjectService>>) {
            viewModel.projectServiceData.postValue(t)
        }

        /**
         * A handled failure posts null, which observers of projectServices must tell apart from an
         * empty list.
         */
        override fun onErrorHandled(e: Throwable?) {
            super.onErrorHandled(e)
            viewModel.projectServiceData.postValue(null)
        }
    }

    class ProjectResultObserver(
        activity: ComponentActivity,
        private val viewModel: ProjectServiceViewModel
    ) : ApiErrorObserver<BaseResp<Any>>(activity) {

        override fun onNext(t: BaseResp<Any>) {
            viewModel.resultData.postValue(t)
        }

        /**
         * Null here means the cancellation request failed after ApiErrorObserver handled the
         * error.
         */
        override fun onErrorHandled(e: Throwable?) {
            super.onErrorHandled(e)
            viewModel.resultData.postValue(null)
        }
    }
}
