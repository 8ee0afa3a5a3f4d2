/*
 * Opens the page a builder describes and wraps the extra in a result holder.
 */
package com.lantatix.flutterbridge

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostFragment

class PageRouter(private val builder: PageBuilder) {
    fun <C> openActivityPage(extra: C?): ActivityResult<C & Any> {
        val options = FlutterBoostRouteOptions.Builder()
            .pageName(builder.pageName)
            .arguments(builder.params)
            .requestCode(builder.requestCode)
            .build()
        FlutterBoost.instance().open(options)
        // The result holds the extra, so requireValue throws only when none was given.
        return ActivityResult<C & Any>().apply { value = extra }
    }

    fun <F : FlutterBoostFragment, C> openFragmentPage(extra: C?): FragmentResult<F, C & Any> {
        // The fragment is built from pageName and params only and is not shown; the caller must
        // attach it. The cast to F is unchecked, so a wrong F fails where the caller uses the
        // fragment.
        val fragment: FlutterBoostFragment = FlutterBoostFragment.CachedEngineFragmentBuilder()
            .url(builder.pageName)
            .urlParams(builder.params)
            .build()
        return FragmentResult<F, C & Any>(fragment as F).apply { value = extra }
    }
}
