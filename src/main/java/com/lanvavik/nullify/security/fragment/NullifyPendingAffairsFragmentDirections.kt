/*
 * Wraps one action id into argument-free NavDirections for the move from
 * NullifyPendingAffairsFragment to ConfirmNullifyAccountFragment. The private constructor leaves
 * only the companion factory.
 */
package com.lanvavik.nullify.security.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanvavik.nullify.R

class NullifyPendingAffairsFragmentDirections private constructor() {
  companion object {
    fun actionToConfirmNullifyAccount(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nullifyPendingAffairsFragment_to_confirmNullifyAccountFragment)
  }
}
