package com.a.a.g.b;

import com.bumptech.glide.request.transition.Transition;

/** Stand-in for Glide's Transition: holds the real one. */
public final class b_2<R> {
    public final Transition<? super R> real;

    public b_2(Transition<? super R> real) {
        this.real = real;
    }
}
