package com.a.a;

import java.util.Set;

/** Stand-in for Glide's GeneratedAppGlideModule: the module e_2 finds by name (com.a.a.b_2). */
abstract class a_2 extends com.a.a.e.a_2 {
    public abstract Set<Class<?>> a();

    abstract com.a.a.d.l.a_2 b();
}
