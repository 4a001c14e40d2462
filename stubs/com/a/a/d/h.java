package com.a.a.d;

import com.bumptech.glide.manager.Lifecycle;

/** Stand-in for Glide's Lifecycle: holds the real one. */
public final class h {
    public final Lifecycle real;

    public h(Lifecycle real) {
        this.real = real;
    }
}
