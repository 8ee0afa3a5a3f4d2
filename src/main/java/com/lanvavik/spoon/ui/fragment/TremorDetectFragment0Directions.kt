/*
 * Holds the navigation actions out of TremorDetectFragment0. Each factory returns an argument-free
 * NavDirections wrapping one action id, to fragment 1 or fragment 6. The private constructor
 * leaves only the companion functions to call.
 */
package com.lanvavik.spoon.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanvavik.spoon.R

class TremorDetectFragment0Directions private constructor() {
  companion object {
    fun actionToFragment1(): NavDirections = ActionOnlyNavDirections(R.id.action_tremorDetectFragment0_to_tremorDetectFragment1)

    fun actionToFragment6(): NavDirections =
        ActionOnlyNavDirections(R.id.action_tremorDetectFragment0_to_tremorDetectFragment6)
  }
}
