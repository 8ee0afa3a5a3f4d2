/*
 * Has the same resources as SkywalkLiteWaistDevice, but as a distinct object it is not equal to it
 * in when or == checks.
 */
package com.lanvavik.device.entity

import com.lanvavik.device.R

object SkywalkLiteVariantDevice : DeviceType(
    R.string.device_skywalk_lite,
    R.string.device_sky_walk_prompt,
    R.mipmap.de_skywalk_lite_waist,
    R.mipmap.de_fog_anim_power
)
