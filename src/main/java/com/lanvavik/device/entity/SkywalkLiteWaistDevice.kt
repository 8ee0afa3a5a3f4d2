/*
 * Skywalk Lite Waist device type, holding the Skywalk Lite title, prompt, cover and animation
 * resources.
 */
package com.lanvavik.device.entity

import com.lanvavik.device.R

object SkywalkLiteWaistDevice : DeviceType(
    R.string.device_skywalk_lite,
    R.string.device_sky_walk_prompt,
    R.mipmap.de_skywalk_lite_waist,
    R.mipmap.de_fog_anim_power
)
