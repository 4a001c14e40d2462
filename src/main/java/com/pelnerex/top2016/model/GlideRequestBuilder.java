/*
 * Subclass of k whose apply, load and clone calls return GlideRequestBuilder, so callers keep the
 * typed builder through a chain. Each raw override forwards to a typed method, and that method
 * calls the super version and casts the result.
 */
package com.pelnerex.top2016.model;

import android.content.Context;

import com.a.a.e_2;
import com.a.a.g.e;
import com.a.a.k;
import com.a.a.l;

public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {
    @Override
    public k a(e requestOptions) {
        return applyTyped(requestOptions);
    }

    /**
     * Takes any Object; loadObject forwards it unchanged.
     */
    @Override
    public k a(Object model) {
        return loadObject(model);
    }

    @Override
    public k a(String string) {
        return loadStringTyped(string);
    }

    @Override
    public k b() {
        return cloneTyped();
    }

    /**
     * clone() and b() both end in super.b(), not in Object.clone.
     */
    @Override
    public Object clone() {
        return cloneTyped();
    }

    /**
     * The constructor is package-private, so builders come from GlideRequests.asTyped, which
     * passes itself as the requestManager argument.
     */
    GlideRequestBuilder(e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> applyTyped(e requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    /**
     * The model goes to the base a(Object) with no conversion or null check.
     */
    public GlideRequestBuilder<TranscodeType> loadObject(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> loadStringTyped(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a(string);
    }

    public GlideRequestBuilder<TranscodeType> cloneTyped() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }
}
