/*
 * Carries the HandResult navigation argument, converting it to and from a Bundle under the
 * "result" key. toBundle matches the directions class's getArguments, so both agree on the key and
 * the format.
 */
package com.lanvavik.spoon.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanvavik.clang.HandResult
import java.io.Serializable

data class TremorDetectFragment4Args(
  val result: HandResult
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TremorDetectFragment4Args {
      // Uses this class's loader, so the stored HandResult can be resolved when the Bundle unpacks
      // it.
      bundle.classLoader = TremorDetectFragment4Args::class.java.classLoader
      val __result : HandResult?
      if (bundle.containsKey("result")) {
        // Both Parcelable and Serializable values are read with get and a cast; any other type
        // throws.
        if (Parcelable::class.java.isAssignableFrom(HandResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HandResult::class.java)) {
          __result = bundle.get("result") as HandResult?
        } else {
          throw UnsupportedOperationException(HandResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present with a null value is rejected, and so is a missing key below. As a result,
        // fromBundle either returns a non-null result or throws IllegalArgumentException.
        if (__result == null) {
          throw IllegalArgumentException("Argument \"result\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"result\" is missing and does not have an android:defaultValue")
      }
      return TremorDetectFragment4Args(__result)
    }
  }
}
