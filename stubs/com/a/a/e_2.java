package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.a.a.d.h;
import com.a.a.d.m;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.manager.RequestManagerRetriever;

/**
 * Stand-in for Glide (the entry point): on first use finds the project's generated module
 * com.a.a.b_2 by name, runs its hooks around real Glide's init, and hands out request managers
 * made by the module's factory, one per fragment or activity (kept by real Glide's retriever).
 */
public final class e_2 {
    private static e_2 glide;

    final Glide real;
    private final RequestManagerRetriever retriever;

    private e_2(Glide real, com.a.a.d.l.a_2 factory) {
        this.real = real;
        retriever = new RequestManagerRetriever((g, lifecycle, treeNode, context) ->
                factory.a(this, new h(lifecycle), new m(treeNode), context).real);
    }

    public static l a(Fragment fragment) {
        return ((l.Real) get(fragment.getActivity()).retriever.get(fragment)).owner();
    }

    public static l a(Activity activity) {
        return ((l.Real) get(activity).retriever.get(activity)).owner();
    }

    private static synchronized e_2 get(Context context) {
        if (glide == null) {
            Context app = context.getApplicationContext();
            a_2 module;
            // A missing generated module throws here. Glide instead logs a warning and carries on
            // without one. Modules declared in the manifest are never read here, whatever c()
            // returns.
            try {
                module = (a_2) Class.forName("com.a.a.b_2").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            f_2 builder = new f_2(new GlideBuilder());
            module.a(app, builder);
            Glide.init(app, builder.real);
            glide = new e_2(Glide.get(app), module.b());
            module.a(app, glide, new j(glide.real.getRegistry()));
        }
        return glide;
    }
}
