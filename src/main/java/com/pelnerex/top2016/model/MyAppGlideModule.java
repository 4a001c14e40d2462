/*
 * Subclass of com.a.a.e.a_2 whose a(Context, f_2) only calls the base version.
 */
package com.pelnerex.top2016.model;

import android.content.Context;

import com.a.a.f_2;

public class MyAppGlideModule extends com.a.a.e.a_2 {
    @Override
    public void a(Context context, f_2 builder) {
        super.a(context, builder);
    }
}
