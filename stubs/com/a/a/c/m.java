package com.a.a.c;

import com.bumptech.glide.load.Transformation;

/** Stand-in for Glide's Transformation: holds the real one. */
public final class m<T> {
    public final Transformation<T> real;

    public m(Transformation<T> real) {
        this.real = real;
    }
}
