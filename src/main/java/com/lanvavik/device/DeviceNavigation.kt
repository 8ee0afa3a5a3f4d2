/*
 * Supplies navigation directions for one global action; both factory methods return it, and the
 * class cannot be instantiated.
 */
package com.lanvavik.device

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class DeviceNavigation private constructor() {

  companion object {

    fun action(): NavDirections =
      ActionOnlyNavDirections(R.id.action_global_configStarterFragment)

    fun emptyAction(): NavDirections = action()
  }
}
