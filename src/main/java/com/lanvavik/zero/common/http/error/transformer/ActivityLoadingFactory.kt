/*
 * Supplies a LoadingFactory for an activity: the activity hosts the loading dialog and scopes the
 * LiveData observers, and its default factory builds the view models.
 */
package com.lanvavik.zero.common.http.error.transformer

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityLoadingFactory(application: Application?, override val activity: ComponentActivity, block: ((LoadingListener) -> Unit)? = null) : LoadingFactory(block) {
    override val lifecycleOwner: ComponentActivity = activity
    override val viewModelFactory: ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
