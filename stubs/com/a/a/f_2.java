package com.a.a;

import com.bumptech.glide.GlideBuilder;

/** Stand-in for Glide's GlideBuilder: holds the real builder real Glide is made from. */
public final class f_2 {
    final GlideBuilder real;

    f_2(GlideBuilder real) {
        this.real = real;
    }
}
