package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.g.a.f;
import com.a.a.g.e;
import com.bumptech.glide.RequestBuilder;

/** Stand-in for Glide's RequestBuilder: holds a real one; each call returns this. */
public class k<T> implements Cloneable {
    private RequestBuilder<T> real;

    protected k(e_2 glide, l requestManager, Class<T> transcodeClass, Context context) {
        real = requestManager.real.as(transcodeClass);
    }

    public k<T> a(e requestOptions) {
        real.apply(requestOptions.real);
        return this;
    }

    public k<T> a(Object model) {
        real.load(model);
        return this;
    }

    public k<T> a(String string) {
        real.load(string);
        return this;
    }

    @SuppressWarnings("unchecked")
    public k<T> b() {
        try {
            k<T> copy = (k<T>) super.clone();
            copy.real = real.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public Object clone() {
        return b();
    }

    /**
     * Returns nothing. Glide's into(ImageView) returns the target it loads into.
     */
    public void a(ImageView view) {
        real.into(view);
    }

    public void a(f<T> target) {
        real.into(target.real);
    }
}
