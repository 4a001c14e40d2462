package com.a.a.c;

import com.bumptech.glide.load.Option;

/** Stand-in for Glide's Option: holds the real one. */
public final class i<T> {
    public final Option<T> real;

    public i(Option<T> real) {
        this.real = real;
    }
}
