package com.a.a.e;

import android.content.Context;

import com.a.a.e_2;
import com.a.a.f_2;
import com.a.a.j;

/** Stand-in for Glide's AppGlideModule: hooks that do nothing unless overridden. */
public abstract class a_2 {
    public void a(Context context, f_2 builder) {
    }

    public void a(Context context, e_2 glide, j registry) {
    }

    public boolean c() {
        return true;
    }
}
