package com.a.a.g;

import android.graphics.Bitmap;

import com.a.a.c.b_2;
import com.a.a.c.d.a.j;
import com.a.a.c.h;
import com.a.a.c.i;
import com.a.a.c.m;
import com.a.a.i_2;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for Glide's RequestOptions: holds a real one and hands each setting to it. Setters
 * return this; a() copies this object (keeping its class) with a copy of the real options.
 */
public class e implements Cloneable {
    public RequestOptions real = new RequestOptions();

    public e a() {
        try {
            e copy = (e) super.clone();
            copy.real = real.clone();
            return copy;
        } catch (CloneNotSupportedException x) {
            throw new AssertionError(x);
        }
    }

    @Override
    public Object clone() {
        return a();
    }

    public e a(float sizeMultiplier) {
        real.sizeMultiplier(sizeMultiplier);
        return this;
    }

    public e a(int width, int height) {
        real.override(width, height);
        return this;
    }

    public e a(b_2 format) {
        real.format(format.real);
        return this;
    }

    public e a(j strategy) {
        real.downsample(strategy.real);
        return this;
    }

    public <T> e a(i<T> option, T value) {
        real.set(option.real, value);
        return this;
    }

    public e a(m<Bitmap> transformation) {
        real.transform(transformation.real);
        return this;
    }

    public e a(e other) {
        real.apply(other.real);
        return this;
    }

    public e a(i_2 priority) {
        real.priority(priority.real);
        return this;
    }

    public e a(boolean skipMemoryCache) {
        real.skipMemoryCache(skipMemoryCache);
        return this;
    }

    public e b(com.a.a.c.b.i diskCacheStrategy) {
        real.diskCacheStrategy(diskCacheStrategy.real);
        return this;
    }

    public e b(h signature) {
        real.signature(signature.real);
        return this;
    }

    public e b(Class<?> resourceClass) {
        real.decode(resourceClass);
        return this;
    }

    public e b(boolean useAnimationPool) {
        real.useAnimationPool(useAnimationPool);
        return this;
    }

    public e d() {
        real.centerCrop();
        return this;
    }

    public e e() {
        real.fitCenter();
        return this;
    }

    public e f() {
        real.centerInside();
        return this;
    }

    public e g() {
        real.circleCrop();
        return this;
    }

    public e h() {
        real.optionalCenterCrop();
        return this;
    }

    public e i() {
        real.optionalFitCenter();
        return this;
    }
}
