/*
 * Optional subtype that holds one value of type T in value.
 */
package com.lanvavik.zero.common.util

class ValueResult<T>(val value: T) : Optional<T>()
