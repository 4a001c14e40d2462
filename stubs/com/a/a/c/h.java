package com.a.a.c;

import com.bumptech.glide.load.Key;

/** Stand-in for Glide's Key: holds the real one. */
public final class h {
    public final Key real;

    public h(Key real) {
        this.real = real;
    }
}
