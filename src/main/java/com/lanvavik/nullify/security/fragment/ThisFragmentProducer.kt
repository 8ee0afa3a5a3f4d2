/*
 * Returns the captured fragment each time, which lets the confirmation fragment scope its
 * ViewModel to itself.
 */
package com.lanvavik.nullify.security.fragment

import androidx.fragment.app.Fragment

internal class ThisFragmentProducer constructor(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment = fragment
}
