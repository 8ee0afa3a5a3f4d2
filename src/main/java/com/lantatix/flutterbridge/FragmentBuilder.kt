/*
 * Builds a FlutterBoost fragment page with target fixed to Fragment. The setters change this
 * builder and return it, while withExtra returns a new builder that copies these fields, so that C
 * becomes the extra's type. build passes the builder to PageRouter, which wraps the fragment and
 * the extra in a FragmentResult.
 */
package com.lantatix.flutterbridge

import com.idlefish.flutterboost.containers.FlutterBoostFragment

class FragmentBuilder<F : FlutterBoostFragment, C> : PageBuilder() {
    private var result: C? = null

    init {
        target = PageTarget.Fragment
    }

    override fun withCallback(onCall: Any): PageBuilder {
        TODO("Not yet implemented")
    }

    override fun withParams(arguments: Map<String, Any>): FragmentBuilder<F, C> {
        this.params = arguments
        return this
    }

    override fun <C> withExtra(extra: C): FragmentBuilder<F, C> {
        return FragmentBuilder<F, C>().apply {
            copyFrom(this@FragmentBuilder)
            result = extra
        }
    }

    override fun build(): FragmentResult<F, C & Any> {
        return PageRouter(this).openFragmentPage(result)
    }

    override fun withPageName(pageName: String): FragmentBuilder<F, C> {
        this.pageName = pageName
        return this
    }

    override fun withRequestCode(requestCode: Int): FragmentBuilder<F, C> {
        this.requestCode = requestCode
        return this
    }
}
