/*
 * Kotlin-style iteration helpers for the three sparse array types: entry, key and value iterators
 * walk positions 0 until size by index, and forEach and find use the same index walk. Positions
 * run in ascending key order, so every helper visits the smallest key first. Each iterator reads
 * size once when it is created, so the array must not change size while the iterator is in use.
 */
package com.lanvavik.zero.common.util

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray

fun <T> SparseArray<T>.entries(): Iterator<Pair<Int, T>> {
    return object : Iterator<Pair<Int, T>> {

        private var index = 0
        private val size: Int = size()

        override fun hasNext() = index < size

        /**
         * The postfix index++ hands the old index to valueAt, so keyAt and valueAt read the same
         * slot; from index 0 this returns (keyAt(0), valueAt(0)) and leaves index at 1.
         */
        override fun next() = keyAt(index) to valueAt(index++)

    }
}

fun SparseBooleanArray.entries(): Iterator<Pair<Int, Boolean>> {
    return object : Iterator<Pair<Int, Boolean>> {

        private var index = 0
        private val size: Int = size()

        override fun hasNext() = index < size

        override fun next() = keyAt(index) to valueAt(index++)

    }
}

fun SparseIntArray.entries(): Iterator<Pair<Int, Int>> {
    return object : Iterator<Pair<Int, Int>> {

        private var index = 0
        private val size: Int = size()

        override fun hasNext() = index < size

        override fun next() = keyAt(index) to valueAt(index++)

    }
}

/**
 * The predicate sees keys only; returns the value at the smallest matching key, or null when no
 * key matches or the stored value is null.
 */
fun <T> SparseArray<T>.find(predicate: (Int) -> Boolean): T? {
    for (i in 0 until size()) {
        if (predicate(keyAt(i))) {
            return valueAt(i)
        }
    }
    return null
}

inline fun <T> SparseArray<T>.forEach(action: (Int, T) -> Unit) {
    for (i in 0 until size()) {
        action(keyAt(i), valueAt(i))
    }
}

/**
 * [forEach] for Java callers: runs [action] on each key and value in ascending key order.
 */
fun <T> SparseArray<T>.forEachEntry(action: (Int, T) -> Unit) = forEach(action)

inline fun SparseBooleanArray.forEach(action: (Int, Boolean) -> Unit) {
    // keys() here is the extension below; each key is looked up again with get, a binary search
    // per entry, giving the same values as valueAt.
    keys().forEach {
        action(it, get(it))
    }
}

inline fun SparseIntArray.forEach(action: (Int, Int) -> Unit) {
    // Same key walk with one get per key as the boolean version above.
    keys().forEach {
        action(it, get(it))
    }
}

fun <T> SparseArray<T>.keys(): Iterator<Int> {
    return object : Iterator<Int> {

        private var index = 0
        private val size: Int = size()

        override fun hasNext() = index < size

        override fun next() = keyAt(index++)

    }
}

fun SparseBooleanArray.keys(): Iterator<Int> {
    return object : Iterator<Int> {

        private var index = 0
        private val size: Int = size()

        override fun hasNext() = index < size

        override fun next() = keyAt(index++)

    }
}

fun SparseIntArray.keys(): Iterator<Int> {
    return object : Iterator<Int> {

        private var index = 0
        private val size: Int = size()

        override fun hasNext() = index < size

        override fun next() = keyAt(index++)

    }
}

fun <T> SparseArray<T>.values(): Iterator<T> {
    return object : Iterator<T> {

        private var index = 0
        private val size: Int = size()

        override fun hasNext() = index < size

        override fun next() = valueAt(index++)

    }
}

fun SparseBooleanArray.values(): Iterator<Boolean> {
    return object : Iterator<Boolean> {

        private var index = 0
        private val size: Int = size()

        override fun hasNext() = index < size

        override fun next() = valueAt(index++)

    }
}

fun SparseIntArray.values(): Iterator<Int> {
    return object : Iterator<Int> {

        private var index = 0
        private val size: Int = size()

        override fun hasNext() = index < size

        override fun next() = valueAt(index++)

    }
}
