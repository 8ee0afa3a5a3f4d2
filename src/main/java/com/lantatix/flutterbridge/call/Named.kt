/*
 * Gives handlers, invokers and strategy data a string name that strategies use as the dispatch
 * key.
 */
package com.lantatix.flutterbridge.call

interface Named {

    val name: String

}
