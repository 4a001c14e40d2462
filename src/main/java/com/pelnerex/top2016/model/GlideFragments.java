/*
 * Returns the request object for a fragment by casting the result of e_2.a to GlideRequests.
 */
package com.pelnerex.top2016.model;

import android.support.v4.app.Fragment;

import com.a.a.e_2;

public final class GlideFragments {
    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) e_2.a(fragment);

    }
}
