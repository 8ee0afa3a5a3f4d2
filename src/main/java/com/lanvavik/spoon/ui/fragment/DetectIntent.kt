/*
 * Commands the detect screen sends to its view model's handleIntent.
 */
package com.lanvavik.spoon.ui.fragment

sealed class DetectIntent {
    object GatherData : DetectIntent()
    object Stop : DetectIntent()
    object Restart : DetectIntent()
    object Start : DetectIntent()
}
