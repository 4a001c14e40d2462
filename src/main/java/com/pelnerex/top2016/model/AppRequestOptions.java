/*
 * Gives the base options type a subclass whose setters return AppRequestOptions, so a chain of
 * calls keeps this type. Each overridden base method forwards to a matching ...Typed method. That
 * method calls the base implementation through super and casts the result. Using super rather than
 * the override keeps each pair from calling itself in a loop. The class holds no fields of its
 * own, so every setting lives in the base type.
 */
package com.pelnerex.top2016.model;

import android.graphics.Bitmap;

import com.a.a.c.d.a.j;
import com.a.a.c.h;
import com.a.a.c.i;
import com.a.a.c.m;
import com.a.a.g.e;
import com.a.a.i_2;

/**
 * Request options whose setters return this type. The overridden base setters
 * delegate to the typed versions below.
 */
public final class AppRequestOptions extends e implements Cloneable {
    /**
     * Both a() and clone() route to cloneTyped, so either call ends in the base a() rather than in
     * Object.clone.
     */
    @Override
    public e a() {
        return cloneTyped();
    }

    @Override
    public e a(float sizeMultiplier) {
        return sizeMultiplierTyped(sizeMultiplier);
    }

    @Override
    public e a(int width, int height) {
        return overrideTyped(width, height);
    }

    @Override
    public e a(com.a.a.c.b_2 format) {
        return setFormatTyped(format);
    }

    @Override
    public e a(j strategy) {
        return downsampleTyped(strategy);
    }

    /**
     * This override takes raw types and so skips the compile-time check that setOptionTyped gives
     * direct callers.
     */
    @Override
    public e a(i option, Object value) {
        return setOptionTyped(option, value);
    }

    @Override
    public e a(m strategy) {
        return transformTyped(strategy);
    }

    /**
     * Accepts any base options object, not only an AppRequestOptions, and hands it to applyTyped.
     */
    @Override
    public e a(e requestOptions) {
        return applyTyped(requestOptions);
    }

    @Override
    public e a(i_2 priority) {
        return setPriorityTyped(priority);
    }

    @Override
    public e a(boolean skipMemoryCache) {
        return skipMemoryCacheTyped(skipMemoryCache);
    }

    @Override
    public e b(com.a.a.c.b.i diskCacheStrategy) {
        return diskCacheStrategyTyped(diskCacheStrategy);
    }

    @Override
    public e b(h signature) {
        return signatureTyped(signature);
    }

    @Override
    public e b(Class resourceClass) {
        return setResourceClassTyped(resourceClass);
    }

    @Override
    public e b(boolean useAnimationPool) {
        return useAnimationPoolTyped(useAnimationPool);
    }

    @Override
    public Object clone() {
        return cloneTyped();
    }

    @Override
    public e d() {
        return centerCropTyped();
    }

    @Override
    public e e() {
        return fitCenterTyped();
    }

    @Override
    public e f() {
        return centerInsideTyped();
    }

    @Override
    public e g() {
        return circleCropTyped();
    }

    @Override
    public e h() {
        return optionalCenterCropTyped();
    }

    @Override
    public e i() {
        return optionalFitCenterTyped();
    }

    public final AppRequestOptions sizeMultiplierTyped(float sizeMultiplier) {
        // The cast throws ClassCastException if the base setter returns an object that is not an
        // AppRequestOptions, and the same holds for every typed method below.
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    public final AppRequestOptions skipMemoryCacheTyped(boolean skipMemoryCache) {
        return (AppRequestOptions) super.a(skipMemoryCache);
    }

    public final AppRequestOptions diskCacheStrategyTyped(com.a.a.c.b.i diskCacheStrategy) {
        return (AppRequestOptions) super.b(diskCacheStrategy);
    }

    public final AppRequestOptions setPriorityTyped(i_2 priority) {
        return (AppRequestOptions) super.a(priority);
    }

    public final AppRequestOptions useAnimationPoolTyped(boolean useAnimationPool) {
        return (AppRequestOptions) super.b(useAnimationPool);
    }

    public final AppRequestOptions overrideTyped(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    public final AppRequestOptions signatureTyped(h signature) {
        return (AppRequestOptions) super.b(signature);
    }

    public final AppRequestOptions cloneTyped() {
        return (AppRequestOptions) super.a();
    }

    /**
     * The type parameter Y ties the value to the option's declared type, so a direct caller cannot
     * pair an option with a value of the wrong type.
     */
    public final <Y> AppRequestOptions setOptionTyped(i<Y> option, Y value) {
        return (AppRequestOptions) super.a(option, value);
    }

    /**
     * Class<?> accepts any class, and the raw b(Class) override forwards its argument here
     * unchanged.
     */
    public final AppRequestOptions setResourceClassTyped(Class<?> resourceClass) {
        return (AppRequestOptions) super.b(resourceClass);
    }

    public final AppRequestOptions setFormatTyped(com.a.a.c.b_2 format) {
        return (AppRequestOptions) super.a(format);
    }

    public final AppRequestOptions downsampleTyped(j strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    public final AppRequestOptions centerCropTyped() {
        return (AppRequestOptions) super.d();
    }

    public final AppRequestOptions fitCenterTyped() {
        return (AppRequestOptions) super.e();
    }

    public final AppRequestOptions centerInsideTyped() {
        return (AppRequestOptions) super.f();
    }

    public final AppRequestOptions circleCropTyped() {
        return (AppRequestOptions) super.g();
    }

    /**
     * Only an m<Bitmap> is accepted here, while the raw a(m) override passes whatever m it
     * receives, so the Bitmap restriction binds only direct callers.
     */
    public final AppRequestOptions transformTyped(m<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    /**
     * Unlike the other typed methods, this one takes a whole options object rather than one
     * setting. GlideRequests uses it to copy options of another type into a fresh
     * AppRequestOptions.
     */
    public final AppRequestOptions applyTyped(e other) {

        return (AppRequestOptions) super.a(other);
    }

    public final AppRequestOptions optionalCenterCropTyped() {
        return (AppRequestOptions) super.h();
    }

    public final AppRequestOptions optionalFitCenterTyped() {
        return (AppRequestOptions) super.i();
    }
}
