/*
 * Builds navigation actions from the second config screen: the shared empty action, or a move to
 * the third screen with no arguments.
 */
package com.lanvavik.device.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ConfigSecondFragmentDirections private constructor() {
  companion object {
    fun emptyAction(): NavDirections = com.lanvavik.device.DeviceNavigation.emptyAction()

    fun toSuccessAction(): NavDirections =
        ActionOnlyNavDirections(com.lanvavik.device.R.id.action_configSecondFragment_to_configThirdFragment)
  }
}
