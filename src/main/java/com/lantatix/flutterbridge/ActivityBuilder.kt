/*
 * Collects a page name, parameters, request code and an extra, then opens the Flutter page as an
 * activity through PageRouter. Each setter returns this builder for chaining, except withExtra,
 * which returns a new one.
 */
package com.lantatix.flutterbridge

/**
 * Opens a Flutter page in its own activity.
 */
class ActivityBuilder<C> : PageBuilder() {
    private var result: C? = null

    init {
        target = PageTarget.Activity
    }

    override fun withCallback(callback: Any): PageBuilder {
        TODO("Not yet implemented")
    }

    override fun withParams(params: Map<String, Any>): ActivityBuilder<C> {
        this.params = params
        return this
    }

    /**
     * The method's own type parameter lets the new builder's result type follow the extra;
     * copyFrom brings over fields already set.
     */
    override fun <C> withExtra(extra: C): ActivityBuilder<C> {
        return ActivityBuilder<C>().apply {
            copyFrom(this@ActivityBuilder)
            result = extra
        }
    }

    override fun build(): ActivityResult<C & Any> {
        return PageRouter(this).openActivityPage(result)
    }

    override fun withPageName(pageName: String): ActivityBuilder<C> {
        this.pageName = pageName
        return this
    }

    override fun withRequestCode(requestCode: Int): ActivityBuilder<C> {
        this.requestCode = requestCode
        return this
    }

    // The forms the app's screens call.
    fun build(pageName: String) = withPageName(pageName)

    fun path(pageName: String) = withPageName(pageName)

    fun requestCode(requestCode: Int) = withRequestCode(requestCode)

    fun arguments(params: Map<String, Any>) = withParams(params)

    fun withObjects(params: Map<String, Any>) = withParams(params)

    /**
     * navigate and start open the page; build(pageName) only sets the name.
     */
    fun navigate() = build()

    fun start() = build()
}
