/*
 * Builds Glide request options whose chained calls stay typed as GlideOptions. Static factories
 * start a chain: most make a new instance and set one option on it, while the six no-argument
 * factories return a shared instance that is built on first use and kept in a static field. Those
 * shared instances are autoCloned, so any further call on them yields a changed copy and the
 * cached value stays as first built. Every instance method passes straight to RequestOptions and
 * casts the result back, so behaviour, checks and exceptions all come from Glide.
 */
package com.lanvavik.zero.common.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every override only narrows the return type to GlideOptions, so chained calls keep this type.
 * The casts hold because the base methods return this instance or a copy of it.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  /**
   * Shared instances, built on first use by the matching static method. The null checks are not
   * synchronized, so concurrent first calls may each build one, and the last assignment is kept.
   */
  private static GlideOptions fitCenterOptions;
  private static GlideOptions centerInsideOptions;
  private static GlideOptions circleCropOptions;
  private static GlideOptions centerCropOptions;
  private static GlideOptions noTransformationOptions;
  private static GlideOptions noAnimationOptions;

  /**
   * Factories without a cached field return a fresh instance, so changes stay with the caller.
   */
  public static GlideOptions bitmapTransform(Transformation<Bitmap> transformation) {
    // The new instance is not autoCloned, so transform changes it in place and returns that same
    // object rather than a copy.
    return new GlideOptions().transform(transformation);
  }

  public static GlideOptions centerCropTransform() {
    // From the second call on this returns the cached object. centerCrop runs before autoClone, so
    // it changes the new instance itself; after autoClone the same call would return a copy
    // instead.
    if (centerCropOptions == null) {
      // autoClone makes later changes work on a copy, so chaining on the shared instance never
      // alters the cached one.
      centerCropOptions = new GlideOptions()
          .centerCrop()
          .autoClone();
    }
    // A chain such as centerCropTransform().override(100) gets back a new copy holding both
    // settings, so the next caller still receives plain center-crop options.
    return centerCropOptions;
  }

  public static GlideOptions centerInsideTransform() {
    if (centerInsideOptions == null) {
      // Built the same way as the center-crop instance: the setting first, then autoClone to seal
      // it.
      centerInsideOptions = new GlideOptions()
          .centerInside()
          .autoClone();
    }
    return centerInsideOptions;
  }

  public static GlideOptions circleCropTransform() {
    // circleCrop crops to a circle, so the cached options make round images from any source.
    if (circleCropOptions == null) {
      circleCropOptions = new GlideOptions()
          .circleCrop()
          .autoClone();
    }
    return circleCropOptions;
  }

  public static GlideOptions decodeTypeOf(Class<?> clazz) {
    // Sets the resource class the load decodes to, for example Bitmap.class to ask for a bitmap
    // rather than a drawable.
    return new GlideOptions().decode(clazz);
  }

  public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
    return new GlideOptions().diskCacheStrategy(strategy);
  }

  public static GlideOptions downsampleOf(DownsampleStrategy strategy) {
    return new GlideOptions().downsample(strategy);
  }

  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
    return new GlideOptions().encodeFormat(format);
  }

  public static GlideOptions encodeQualityOf(int quality) {
    return new GlideOptions().encodeQuality(quality);
  }

  public static GlideOptions errorOf(Drawable errorDrawable) {
    return new GlideOptions().error(errorDrawable);
  }

  public static GlideOptions fitCenterTransform() {
    if (fitCenterOptions == null) {
      fitCenterOptions = new GlideOptions()
          .fitCenter()
          .autoClone();
    }
    return fitCenterOptions;
  }

  public static GlideOptions formatOf(DecodeFormat format) {
    return new GlideOptions().format(format);
  }

  /**
   * The time is in microseconds, so frameOf(2_000_000) asks a video for the frame about two
   * seconds in.
   */
  public static GlideOptions frameOf(long frameTimeMicros) {
    return new GlideOptions().frame(frameTimeMicros);
  }

  public static GlideOptions noAnimation() {
    if (noAnimationOptions == null) {
      // dontAnimate turns off the transition when the image appears, for every load that uses
      // these options.
      noAnimationOptions = new GlideOptions()
          .dontAnimate()
          .autoClone();
    }
    return noAnimationOptions;
  }

  public static GlideOptions noTransformation() {
    // Applying these cached options leaves loaded images as decoded, with no crop or fit step.
    if (noTransformationOptions == null) {
      noTransformationOptions = new GlideOptions()
          .dontTransform()
          .autoClone();
    }
    return noTransformationOptions;
  }

  public static <T> GlideOptions option(Option<T> option, T value) {
    // The shared type T ties the value to the option, so a value of the wrong type fails at
    // compile time.
    return new GlideOptions().set(option, value);
  }

  public static GlideOptions overrideOf(int width, int height) {
    // The size is in pixels and replaces the size taken from the target; overrideOf(300, 200)
    // loads at 300×200 whatever the view's size.
    return new GlideOptions().override(width, height);
  }

  /**
   * Uses the same value for width and height; overrideOf(200) requests 200×200.
   */
  public static GlideOptions overrideOf(int size) {
    return new GlideOptions().override(size);
  }

  public static GlideOptions placeholderOf(Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  public static GlideOptions placeholderOf(int resourceId) {
    return new GlideOptions().placeholder(resourceId);
  }

  public static GlideOptions priorityOf(Priority priority) {
    return new GlideOptions().priority(priority);
  }

  public static GlideOptions signatureOf(Key signature) {
    // The key becomes part of Glide's cache key, so a new signature for the same model causes a
    // fresh load instead of a cache hit.
    return new GlideOptions().signature(signature);
  }

  /**
   * Glide rejects values outside 0 to 1 with IllegalArgumentException. For example, 0.5 on a
   * 400×300 target loads at about 200×150.
   */
  public static GlideOptions sizeMultiplierOf(float sizeMultiplier) {
    return new GlideOptions().sizeMultiplier(sizeMultiplier);
  }

  public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
    // With true, only the memory cache is bypassed; the disk cache still follows the disk cache
    // strategy.
    return new GlideOptions().skipMemoryCache(skipMemoryCache);
  }

  /**
   * Timeout is in milliseconds.
   */
  public static GlideOptions timeoutOf(int timeout) {
    return new GlideOptions().timeout(timeout);
  }

  public static GlideOptions errorOf(int resourceId) {
    return new GlideOptions().error(resourceId);
  }

  /**
   * Copies the options set in o onto this instance; values set in o replace existing ones.
   */
  @Override
  public GlideOptions apply(BaseRequestOptions<?> o) {
    // With autoClone on, the merge happens on a copy and the copy is returned; otherwise this
    // instance changes.
    return (GlideOptions) super.apply(o);
  }

  @Override
  public GlideOptions autoClone() {
    // Also locks the options, so later calls on this object act on copies from then on.
    return (GlideOptions) super.autoClone();
  }

  @Override
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  public GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  public GlideOptions decode(Class<?> clazz) {
    return (GlideOptions) super.decode(clazz);
  }

  @Override
  public GlideOptions disallowHardwareConfig() {
    // Stops Glide from using hardware bitmaps for this load, which matters when the pixels must be
    // read or drawn in software.
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideOptions dontAnimate() {
    // Clears any transition, so the image shows at once when it is ready.
    return (GlideOptions) super.dontAnimate();
  }

  /**
   * Removes every transformation already set, including any from centerCrop or fitCenter.
   */
  @Override
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  public GlideOptions downsample(DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  @Override
  public GlideOptions encodeQuality(int quality) {
    return (GlideOptions) super.encodeQuality(quality);
  }

  @Override
  public GlideOptions error(Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @Override
  public GlideOptions error(int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  @Override
  public GlideOptions fallback(Drawable drawable) {
    // A fallback shows when the model is null, unlike error, which shows when a load fails.
    return (GlideOptions) super.fallback(drawable);
  }

  @Override
  public GlideOptions fallback(int resourceId) {
    return (GlideOptions) super.fallback(resourceId);
  }

  @Override
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  public GlideOptions format(DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @Override
  public GlideOptions frame(long frameTimeMicros) {
    return (GlideOptions) super.frame(frameTimeMicros);
  }

  /**
   * After lock, a change throws IllegalStateException unless autoClone is on, in which case it
   * works on a copy.
   */
  @Override
  public GlideOptions lock() {
    return (GlideOptions) super.lock();
  }

  /**
   * With true, a load that is not already cached fails instead of fetching.
   */
  @Override
  public GlideOptions onlyRetrieveFromCache(boolean flag) {
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  /**
   * The optional variants skip resource types they cannot handle instead of failing the load.
   */
  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.optionalTransform(transformation);
  }

  @Override
  public <Y> GlideOptions optionalTransform(Class<Y> clazz,
      Transformation<Y> transformation) {
    return (GlideOptions) super.optionalTransform(clazz, transformation);
  }

  @Override
  public GlideOptions override(int width, int height) {
    // Both values are in pixels; override(size) below uses one value for both sides.
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public GlideOptions override(int size) {
    return (GlideOptions) super.override(size);
  }

  @Override
  public GlideOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override
  public GlideOptions placeholder(int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @Override
  public GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  public <Y> GlideOptions set(Option<Y> option, Y value) {
    // Each call adds to or replaces the value for that option; repeating it with the same option
    // keeps only the last value.
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public GlideOptions signature(Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  @Override
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public GlideOptions theme(Resources.Theme theme) {
    // The theme is used to resolve resource drawables such as placeholders and error images.
    return (GlideOptions) super.theme(theme);
  }

  @Override
  public GlideOptions timeout(int timeout) {
    return (GlideOptions) super.timeout(timeout);
  }

  @Override
  public GlideOptions transform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @SafeVarargs
  @Override
  public final GlideOptions transform(Transformation<Bitmap>... transformations) {
    // Several transformations run in the order given, so transform(crop, round) crops first and
    // rounds the result.
    return (GlideOptions) super.transform(transformations);
  }

  @SafeVarargs
  @SuppressWarnings({"unchecked", "varargs"})
  @Override
  @Deprecated
  public final GlideOptions transforms(Transformation<Bitmap>... transformations) {
    // Does the same as the varargs transform above and returns the same type.
    return (GlideOptions) super.transforms(transformations);
  }

  @Override
  public <Y> GlideOptions transform(Class<Y> clazz,
      Transformation<Y> transformation) {
    // Applies only to resources of class Y, so a Bitmap transformation leaves other decoded types
    // alone.
    return (GlideOptions) super.transform(clazz, transformation);
  }

  @Override
  public GlideOptions useAnimationPool(boolean flag) {
    // Lets animated resources draw their frames using a shared animation thread pool.
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @Override
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  public GlideOptions clone() {
    // The copy comes back unlocked with autoClone off, so it can be changed even when taken from
    // one of the cached shared instances.
    return (GlideOptions) super.clone();
  }
}
