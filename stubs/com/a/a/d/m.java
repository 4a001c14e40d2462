package com.a.a.d;

import com.bumptech.glide.manager.RequestManagerTreeNode;

/** Stand-in for Glide's RequestManagerTreeNode: holds the real one. */
public final class m {
    public final RequestManagerTreeNode real;

    public m(RequestManagerTreeNode real) {
        this.real = real;
    }
}
