package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.d.h;
import com.a.a.d.m;
import com.a.a.g.e;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for Glide's RequestManager: holds a real one, made on the given lifecycle and tree
 * node, and builds requests through a(Class) as real Glide does.
 */
public class l {
    protected final e_2 a;
    protected final Context b;
    final Real real;

    public l(e_2 glide, h lifecycle, m treeNode, Context context) {
        a = glide;
        b = context;
        real = new Real(glide, lifecycle, treeNode, context);
        // Sets blank default options. Glide starts a manager on the default options set through
        // its builder.
        a(new e());
    }

    protected void a(e requestOptions) {
        real.setDefaultRequestOptions(requestOptions.real);
    }

    public <T> k<T> a(Class<T> resourceClass) {
        return new k<T>(a, this, resourceClass, b);
    }

    public k<Drawable> a(String string) {
        return g().a(string);
    }

    public k<Bitmap> f() {
        return a(Bitmap.class).a(new e().b(Bitmap.class));
    }

    public k<Drawable> g() {
        return a(Drawable.class);
    }

    /** The real manager, which leads back to this one. */
    final class Real extends RequestManager {
        Real(e_2 glide, h lifecycle, m treeNode, Context context) {
            super(glide.real, lifecycle.real, treeNode.real, context);
        }

        l owner() {
            return l.this;
        }
    }
}
