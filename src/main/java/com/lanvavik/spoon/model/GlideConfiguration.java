/*
 * Subclasses Glide's AppGlideModule without overriding anything, so Glide's default settings stay
 * in place.
 */
package com.lanvavik.spoon.model;

import com.bumptech.glide.module.AppGlideModule;

public class GlideConfiguration extends AppGlideModule {
}
