/*
 * Keeps every affair until the pending-affairs fragment records an OK activity result, then drops
 * those whose isNotMedicineOrPrescriptionKey() is false.
 */
package com.lanvavik.nullify.security.fragment

import com.lanvavik.nullify.entity.NullifyAffair

/**
 * 从订单页或处方页以成功结果返回后，不显示该项
 */
internal class NotMedicineOrPrescriptionPredicate(private val fragment: NullifyPendingAffairsFragment): (NullifyAffair) -> Boolean {
  override fun invoke(it: NullifyAffair): Boolean {
    return if (NullifyPendingAffairsFragment.isResultOk(fragment)) it.isNotMedicineOrPrescriptionKey() else true
  }
}
