/*
 * Builds navigation actions from the first config screen: the shared empty action, or a move to
 * the second screen that carries the pwdIncorrect flag in its argument bundle.
 */
package com.lanvavik.device.ui

import android.os.Bundle
import androidx.navigation.NavDirections

class ConfigFirstFragmentDirections private constructor() {
  companion object {
    fun emptyAction(): NavDirections = com.lanvavik.device.DeviceNavigation.emptyAction()

    fun actionToSecond(pwdIncorrect: Boolean): NavDirections =
        ActionConfigFirstFragmentToConfigSecondFragment(pwdIncorrect)
  }

  private data class ActionConfigFirstFragmentToConfigSecondFragment(
    public val pwdIncorrect: Boolean,
  ) : NavDirections {
    public override fun getActionId(): Int =
        com.lanvavik.device.R.id.action_configFirstFragment_to_configSecondFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // This key must match the one ConfigSecondFragmentArgs.fromBundle reads.
        result.putBoolean("pwdIncorrect", this.pwdIncorrect)
        return result
      }
  }
}
