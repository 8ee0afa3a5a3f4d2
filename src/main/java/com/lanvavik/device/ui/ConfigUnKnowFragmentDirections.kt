/*
 * Builds navigation actions from the UnKnow config screen: toGreenLight goes to the success
 * screen, while toBlueLight and emptyAction delegate to DeviceNavigation.
 */
package com.lanvavik.device.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ConfigUnKnowFragmentDirections private constructor() {
  companion object {
    fun emptyAction(): NavDirections = com.lanvavik.device.DeviceNavigation.emptyAction()

    fun toGreenLight(): NavDirections =
        ActionOnlyNavDirections(com.lanvavik.device.R.id.action_configUnKnowFragment_to_configSuccessFragment)

    fun toBlueLight(): NavDirections = com.lanvavik.device.DeviceNavigation.action()
  }
}
