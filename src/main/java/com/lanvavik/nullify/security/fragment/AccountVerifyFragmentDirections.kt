/*
 * Wraps one action id into argument-free NavDirections, so navigation can go from
 * AccountVerifyFragment to RequestNullifyAccountFragment.
 */
package com.lanvavik.nullify.security.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanvavik.nullify.R

class AccountVerifyFragmentDirections private constructor() {
  companion object {
    fun actionToRequestNullifyAccount(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountVerifyFragment_to_requestNullifyAccountFragment)
  }
}
