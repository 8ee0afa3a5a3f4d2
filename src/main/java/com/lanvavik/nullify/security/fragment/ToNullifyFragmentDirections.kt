/*
 * Wraps the action id from ToNullifyFragment to AccountVerifyFragment into argument-free
 * NavDirections for the navigation controller.
 */
package com.lanvavik.nullify.security.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanvavik.nullify.R

class ToNullifyFragmentDirections private constructor() {
  companion object {
    fun actionToAccountVerify(): NavDirections =
        ActionOnlyNavDirections(R.id.action_toNullifyFragment_to_accountVerifyFragment)
  }
}
