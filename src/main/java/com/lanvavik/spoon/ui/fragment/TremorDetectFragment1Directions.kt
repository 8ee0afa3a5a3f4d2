/*
 * Holds the single navigation action from TremorDetectFragment1 to fragment 2, as an argument-free
 * NavDirections built from its action id.
 */
package com.lanvavik.spoon.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanvavik.spoon.R

class TremorDetectFragment1Directions private constructor() {
  companion object {
    fun actionToFragment2(): NavDirections = ActionOnlyNavDirections(R.id.action_tremorDetectFragment1_to_tremorDetectFragment2)
  }
}
