/*
 * Supplies a ViewModelStore by calling the owner producer on each invocation, so the store is read
 * lazily.
 */
package com.lanvavik.nullify.security.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ConfirmViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStore {
  override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
