/*
 * Bravo Classic device type: a singleton supplying its title, prompt, cover and power-animation
 * resources.
 */
package com.lanvavik.device.entity

import com.lanvavik.device.R

object BravoClassicDevice : DeviceType(
    R.string.device_bravo_classic,
    R.string.device_bravo_classic_prompt,
    R.mipmap.de_bravo_classic_cover_default,
    R.mipmap.de_bravo_classic_anim_power
)
