/*
 * Kind of container a builder opens; FragmentBuilder sets Fragment.
 */
package com.lantatix.flutterbridge

enum class PageTarget {
    Activity, Fragment, View
}
