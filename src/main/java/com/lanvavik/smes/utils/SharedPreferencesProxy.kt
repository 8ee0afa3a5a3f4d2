package com.lanvavik.smes.utils

import android.content.SharedPreferences

/**
 * The preferences that [PreferenceUtils][com.lanvavik.zero.common.util.PreferenceUtils] reads and
 * writes, handed on to the given store.
 */
class SharedPreferencesProxy(private val preferences: SharedPreferences) : SharedPreferences by preferences
