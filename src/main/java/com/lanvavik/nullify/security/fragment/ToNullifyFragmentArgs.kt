/*
 * Carries ToNullifyFragment's single required Boolean argument into and out of a Bundle under the
 * key canNullify.
 */
package com.lanvavik.nullify.security.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class ToNullifyFragmentArgs(
  val canNullify: Boolean
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("canNullify", this.canNullify)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ToNullifyFragmentArgs {
      bundle.classLoader = ToNullifyFragmentArgs::class.java.classLoader
      val __canNullify : Boolean
      // getBoolean returns false for a missing key, so containsKey tells an absent argument apart
      // from a false one. An absent argument throws IllegalArgumentException.
      if (bundle.containsKey("canNullify")) {
        __canNullify = bundle.getBoolean("canNullify")
      } else {
        throw IllegalArgumentException("Required argument \"canNullify\" is missing and does not have an android:defaultValue")
      }
      return ToNullifyFragmentArgs(__canNullify)
    }
  }
}
