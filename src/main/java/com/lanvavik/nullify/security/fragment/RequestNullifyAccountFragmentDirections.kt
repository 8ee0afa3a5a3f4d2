/*
 * Wraps one action id into argument-free NavDirections for the move from
 * RequestNullifyAccountFragment to NullifyPendingAffairsFragment.
 */
package com.lanvavik.nullify.security.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanvavik.nullify.R

class RequestNullifyAccountFragmentDirections private constructor() {
  companion object {
    fun actionToNullifyPendingAffairs(): NavDirections =
        ActionOnlyNavDirections(R.id.action_requestNullifyAccountFragment_to_nullifyPendingAffairsFragment)
  }
}
