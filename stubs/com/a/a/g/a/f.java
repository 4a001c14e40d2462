package com.a.a.g.a;

import com.a.a.g.b.b_2;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/** Stand-in for Glide's SimpleTarget: a real SimpleTarget that passes the resource to a(...). */
public abstract class f<T> {
    public final SimpleTarget<T> real = new SimpleTarget<T>() {
        @Override
        public void onResourceReady(T resource, Transition<? super T> transition) {
            f.this.a(resource, new b_2<T>(transition));
        }
    };

    public abstract void a(T resource, b_2<? super T> transition);
}
