package com.a.a.c.d.a;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/** Stand-in for Glide's DownsampleStrategy: holds the real one. */
public final class j {
    public final DownsampleStrategy real;

    public j(DownsampleStrategy real) {
        this.real = real;
    }
}
