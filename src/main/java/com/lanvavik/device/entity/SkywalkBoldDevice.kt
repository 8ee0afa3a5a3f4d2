/*
 * Skywalk Bold device type; it shares its prompt and power animation with the Skywalk Lite types.
 */
package com.lanvavik.device.entity

import com.lanvavik.device.R

object SkywalkBoldDevice : DeviceType(
    R.string.device_skywalk_bold,
    R.string.device_sky_walk_prompt,
    R.mipmap.de_skywalk_bold,
    R.mipmap.de_fog_anim_power
)
