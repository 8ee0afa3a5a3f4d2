/*
 * Sealed base of the device kinds; each subclass object fixes its own title, prompt, cover and
 * animation resource ids.
 */
package com.lanvavik.device.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class DeviceType(
    @StringRes val titleRes: Int,
    @StringRes val promptRes: Int,
    @DrawableRes val coverRes: Int,
    @DrawableRes val animRes: Int
)
