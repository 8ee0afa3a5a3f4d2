/*
 * Bravo Twist device type: a singleton supplying its title, prompt, cover and power-animation
 * resources.
 */
package com.lanvavik.device.entity

import com.lanvavik.device.R

object BravoTwistDevice : DeviceType(
    R.string.device_bravo_twist,
    R.string.device_bravo_twist_prompt,
    R.mipmap.de_bravo_twist_cover_default,
    R.mipmap.de_bravo_twist_anim_power
)
