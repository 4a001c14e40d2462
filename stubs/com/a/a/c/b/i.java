package com.a.a.c.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Stand-in for Glide's DiskCacheStrategy: holds the real one. */
public final class i {
    public final DiskCacheStrategy real;

    public i(DiskCacheStrategy real) {
        this.real = real;
    }
}
