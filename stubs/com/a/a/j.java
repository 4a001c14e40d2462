package com.a.a;

import com.bumptech.glide.Registry;

/** Stand-in for Glide's Registry: holds real Glide's registry. */
public final class j {
    final Registry real;

    j(Registry real) {
        this.real = real;
    }
}
