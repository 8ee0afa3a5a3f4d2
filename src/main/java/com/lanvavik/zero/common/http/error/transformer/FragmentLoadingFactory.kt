/*
 * Supplies a LoadingFactory for a fragment: observers follow the fragment's view lifecycle and the
 * dialog uses the host activity, so build it only while the fragment's view exists, since both
 * getters throw otherwise.
 */
package com.lanvavik.zero.common.http.error.transformer

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

class FragmentLoadingFactory(application: Application?, val fragment: Fragment, block: ((LoadingListener) -> Unit)? = null) : LoadingFactory(block) {
    override val activity: FragmentActivity = fragment.requireActivity()
    override val lifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
    override val viewModelFactory: ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
