/*
 * Stateless filter for Sequence.filter that keeps an affair only while its isAffairNotZero()
 * returns true.
 */
package com.lanvavik.nullify.security.fragment

import com.lanvavik.nullify.entity.NullifyAffair

/**
 * 若该项数字为0，则不显示
 */
internal object AffairNotZeroPredicate : (NullifyAffair) -> Boolean {
  override fun invoke(it: NullifyAffair): Boolean {
    return it.isAffairNotZero()
  }
}
