package com.a.a.d;

import android.content.Context;

import com.a.a.e_2;

/** Stand-in for Glide's RequestManagerRetriever: only its RequestManagerFactory. */
public final class l {
    public interface a_2 {
        com.a.a.l a(e_2 glide, h lifecycle, m treeNode, Context context);
    }
}
