/*
 * Carries the required integer "code" navigation argument: toBundle writes it into a new Bundle,
 * and fromBundle reads it back or throws when the key is absent.
 */
package com.lanvavik.device.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConfigFailedFragmentArgs(
  public val code: Int
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("code", this.code)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ConfigFailedFragmentArgs {
      bundle.setClassLoader(ConfigFailedFragmentArgs::class.java.classLoader)
      // The key is checked first because getInt returns 0 for a missing key, which would hide the
      // absence.
      val result = if (bundle.containsKey("code")) {
        val code = bundle.getInt("code")
        ConfigFailedFragmentArgs(code)
      } else {
        throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
      }

      return result
    }
  }
}
