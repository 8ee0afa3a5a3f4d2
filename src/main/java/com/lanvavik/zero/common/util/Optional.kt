/*
 * Sealed and covariant, so a when over its subclasses needs no else branch.
 */
package com.lanvavik.zero.common.util

sealed class Optional<out T>
