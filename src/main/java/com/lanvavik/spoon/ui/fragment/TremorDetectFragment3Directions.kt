/*
 * Wraps a HandResult as a navigation action whose arguments store it in a Bundle under the
 * "result" key.
 */
package com.lanvavik.spoon.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanvavik.clang.HandResult
import com.lanvavik.spoon.R
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only way to get this action.
 */
class TremorDetectFragment3Directions private constructor() {
  companion object {
    fun toTremorDetectFragment4(result: HandResult): NavDirections =
        ActionTremorDetectFragment3ToTremorDetectFragment4(result)
  }

  private data class ActionTremorDetectFragment3ToTremorDetectFragment4(
    val result: HandResult
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_tremorDetectFragment3_to_tremorDetectFragment4

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Picks the Bundle method by what HandResult implements, checking Parcelable before
        // Serializable. If it implements neither, getArguments throws instead of returning a
        // Bundle.
        if (Parcelable::class.java.isAssignableFrom(HandResult::class.java)) {
          result.putParcelable("result", this.result as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HandResult::class.java)) {
          result.putSerializable("result", this.result as Serializable)
        } else {
          throw UnsupportedOperationException(HandResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
