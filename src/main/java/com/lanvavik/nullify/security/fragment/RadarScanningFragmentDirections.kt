/*
 * Builds the action to ToNullifyFragment carrying one Boolean, canNullify. The private data class
 * turns it into a Bundle when the navigation library asks for arguments.
 */
package com.lanvavik.nullify.security.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanvavik.nullify.R

class RadarScanningFragmentDirections private constructor() {
  private data class ActionRadarScanningFragmentToToNullifyFragment(
    val canNullify: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_radarScanningFragment_to_toNullifyFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // This key must match the one ToNullifyFragmentArgs.fromBundle reads, or that lookup
        // throws.
        result.putBoolean("canNullify", this.canNullify)
        return result
      }
  }

  companion object {
    fun actionToToNullifyFragment(canNullify: Boolean): NavDirections =
        ActionRadarScanningFragmentToToNullifyFragment(canNullify)
  }
}
