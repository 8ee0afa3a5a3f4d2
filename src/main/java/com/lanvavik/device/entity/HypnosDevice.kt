/*
 * Hypnos device type: a singleton supplying its title, prompt, cover and power-animation
 * resources.
 */
package com.lanvavik.device.entity

import com.lanvavik.device.R

object HypnosDevice : DeviceType(
    R.string.device_hypnos,
    R.string.device_hypnos_prompt,
    R.mipmap.de_smes_cover_default,
    R.mipmap.de_smes_anim_power
)
