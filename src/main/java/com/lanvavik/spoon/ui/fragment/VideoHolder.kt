/*
 * Groups the views, video URI and cover bitmap for one video item into a single immutable value.
 */
package com.lanvavik.spoon.ui.fragment

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView

data class VideoHolder(
    val container: ViewGroup,
    val videoView: VideoView,
    val ivPlayBack: ImageView,
    val videoUri: Uri,
    val cover: BitmapDrawable
)
