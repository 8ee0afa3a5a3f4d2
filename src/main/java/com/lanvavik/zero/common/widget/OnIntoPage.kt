/*
 * Marks the page method that LazyViewPager calls on selection.
 */
package com.lanvavik.zero.common.widget

/**
 * Runtime retention lets isAnnotationPresent see it through reflection.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OnIntoPage(val justOneTime: Boolean = true)
