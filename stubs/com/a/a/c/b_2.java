package com.a.a.c;

import com.bumptech.glide.load.DecodeFormat;

/** Stand-in for Glide's DecodeFormat: the one format the code names. */
public enum b_2 {
    PREFER_ARGB_8888(DecodeFormat.PREFER_ARGB_8888);

    public final DecodeFormat real;

    b_2(DecodeFormat real) {
        this.real = real;
    }
}
