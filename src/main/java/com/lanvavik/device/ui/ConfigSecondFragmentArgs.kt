/*
 * Holds the pwdIncorrect flag passed to the second config screen and converts it to and from a
 * Bundle under the same key.
 */
package com.lanvavik.device.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConfigSecondFragmentArgs(
  val pwdIncorrect: Boolean,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("pwdIncorrect", this.pwdIncorrect)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConfigSecondFragmentArgs {
      bundle.classLoader = ConfigSecondFragmentArgs::class.java.classLoader
      val __pwdIncorrect : Boolean
      // The argument has no default, so a bundle without this key throws instead of yielding
      // false.
      if (bundle.containsKey("pwdIncorrect")) {
        __pwdIncorrect = bundle.getBoolean("pwdIncorrect")
      } else {
        throw IllegalArgumentException("Required argument \"pwdIncorrect\" is missing and does not have an android:defaultValue")
      }
      return ConfigSecondFragmentArgs(__pwdIncorrect)
    }
  }
}
