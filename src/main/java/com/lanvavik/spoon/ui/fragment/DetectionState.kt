/*
 * Closed set of detection states; some carry a second count, files keyed by int, or a Result.
 */
package com.lanvavik.spoon.ui.fragment

import java.io.File

sealed class DetectionState {
  object Idle : DetectionState()
  data class CountDown(val second: Long) : DetectionState()
  data class Gathering(val second: Long) : DetectionState()
  data class Processing(val fileMap: Map<Int, File>) : DetectionState()
  data class ProcessedResult(val result: Result<Any>) : DetectionState()
  object Finished: DetectionState()
}
