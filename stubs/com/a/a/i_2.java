package com.a.a;

import com.bumptech.glide.Priority;

/** Stand-in for Glide's Priority: holds the real one. */
public final class i_2 {
    public final Priority real;

    public i_2(Priority real) {
        this.real = real;
    }
}
