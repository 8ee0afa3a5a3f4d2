/*
 * Holds the single navigation action from TremorDetectFragment2 to fragment 3, as an argument-free
 * NavDirections built from its action id.
 */
package com.lanvavik.spoon.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanvavik.spoon.R

class TremorDetectFragment2Directions private constructor() {
  companion object {
    fun actionToFragment3(): NavDirections = ActionOnlyNavDirections(R.id.action_tremorDetectFragment2_to_tremorDetectFragment3)
  }
}
