/*
 * Builds navigation actions that lead from the third config screen to its outcomes: success,
 * failure with a numeric code, the UnKnow screen, or back to the second screen with a flag.
 * Actions that carry no data use ActionOnlyNavDirections. The two that carry data are private data
 * classes that put their value into the argument bundle.
 */
package com.lanvavik.device.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ConfigThirdFragmentDirections private constructor() {
  companion object {
    fun emptyAction(): NavDirections = com.lanvavik.device.DeviceNavigation.emptyAction()

    fun toConfigSuccess(): NavDirections =
        ActionOnlyNavDirections(com.lanvavik.device.R.id.action_configThirdFragment_to_configSuccessFragment)

    fun toConfigFail(code: Int): NavDirections = ActionConfigThirdFragmentToConfigFailedFragment(code)

    fun toHypnosConfigFail(): NavDirections =
        ActionOnlyNavDirections(com.lanvavik.device.R.id.action_configThirdFragment_to_configUnKnowFragment)

    /**
     * The isOldType value reaches the second screen under the pwdIncorrect key.
     */
    fun toPasswordError(isOldType: Boolean): NavDirections =
        ActionConfigThirdFragmentToConfigSecondFragment(isOldType)
  }

  private data class ActionConfigThirdFragmentToConfigFailedFragment(
    public val code: Int,
  ) : NavDirections {
    public override fun getActionId(): Int =
        com.lanvavik.device.R.id.action_configThirdFragment_to_configFailedFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The value is stored under the key "code" for the failure screen to read.
        result.putInt("code", this.code)
        return result
      }
  }

  private data class ActionConfigThirdFragmentToConfigSecondFragment(
    public val pwdIncorrect: Boolean,
  ) : NavDirections {
    public override fun getActionId(): Int =
        com.lanvavik.device.R.id.action_configThirdFragment_to_configSecondFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("pwdIncorrect", this.pwdIncorrect)
        return result
      }
  }
}
