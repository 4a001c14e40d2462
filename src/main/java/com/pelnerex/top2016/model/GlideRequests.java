/*
 * Extends l so that the builders it hands out are GlideRequestBuilder instances and the options it
 * stores are AppRequestOptions. The as... and load overrides forward to typed methods that call
 * super and cast the result. asTyped instead constructs a builder directly from the inherited
 * fields a and b.
 */
package com.pelnerex.top2016.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.d.h;
import com.a.a.d.m;
import com.a.a.e_2;
import com.a.a.g.e;
import com.a.a.k;
import com.a.a.l;

public class GlideRequests extends l {

    // Options of another type are wrapped so the stored options are always AppRequestOptions.
    @Override
    protected void a(e requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.a(requestOptions);
        } else {
            // applyTyped copies the foreign options into a new AppRequestOptions, and only that
            // copy reaches the base.
            super.a(new AppRequestOptions().applyTyped(requestOptions));
        }
    }

    public GlideRequests(e_2 glide, h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public k a(Class transcodeClass) {
        return asTyped(transcodeClass);
    }


    @Override
    public k a(String string) {
        return loadTyped(string);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asTyped(Class<ResourceType> transcodeClass) {
        // Passing this as the request manager binds every builder made here to this object.
        return new GlideRequestBuilder<ResourceType>(a, this, transcodeClass, b);
    }

    @Override
    public k f() {
        return asBitmapTyped();
    }

    @Override
    public k g() {
        return asDrawableTyped();
    }


    public GlideRequestBuilder<Bitmap> asBitmapTyped() {
        // The cast throws ClassCastException if super.f() returns anything other than a
        // GlideRequestBuilder; asDrawableTyped and loadTyped cast the same way.
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    public GlideRequestBuilder<Drawable> asDrawableTyped() {
        return (GlideRequestBuilder<Drawable>) super.g();

    }

    public GlideRequestBuilder<Drawable> loadTyped(String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }
}
