/*
 * Exposes one navigation action, delegating to DeviceNavigation.emptyAction.
 */
package com.lanvavik.device.ui

import androidx.navigation.NavDirections

class ConfigNavDirections private constructor() {
  companion object {
    fun emptyAction(): NavDirections = com.lanvavik.device.DeviceNavigation.emptyAction()
  }
}
