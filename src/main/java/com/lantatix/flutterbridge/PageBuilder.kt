/*
 * Holds the shared state and fluent setters for page builders; subclasses return themselves from
 * the setters and open the page through PageRouter.
 */
package com.lantatix.flutterbridge

import com.idlefish.flutterboost.containers.FlutterBoostFragment

abstract class PageBuilder {
    var target: PageTarget? = null
    lateinit var pageName: String
    var params: Map<String, Any> = mapOf()
    var requestCode: Int = 0

    abstract fun <C> withExtra(extra: C): PageBuilder
    abstract fun withParams(params: Map<String, Any>): PageBuilder

    abstract fun withCallback(callback: Any): PageBuilder

    abstract fun withPageName(pageName: String): PageBuilder

    abstract fun withRequestCode(requestCode: Int): PageBuilder

    abstract fun build(): Any

    companion object {
        fun newActivityBuilder(): ActivityBuilder<Any?> {
            return ActivityBuilder()
        }

        fun <F : FlutterBoostFragment> newFragmentBuilder(): FragmentBuilder<F, Any?> {
            return FragmentBuilder()
        }
    }

    /**
     * pageName is lateinit, so it is copied only when it is set; reading it unset would throw, and
     * the copy stays unset until withPageName. The params map is shared by reference, not
     * duplicated.
     */
    protected open fun copyFrom(builder: PageBuilder) {
        target = builder.target
        if (builder::pageName.isInitialized) pageName = builder.pageName
        params = builder.params
        requestCode = builder.requestCode
    }
}
