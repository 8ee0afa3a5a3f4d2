/*
 * Holds LazyViewPager's cached lookup: the method, the once-only flag and the page.
 */
package com.lanvavik.zero.common.widget

import java.lang.reflect.Method

internal data class PageInfo(
    var justOneTime: Boolean,
    val annotatedMethod: Method,
    val pageView: Any
)
