/*
 * Forwards the two a(...) calls and c() to one MyAppGlideModule built in the constructor, answers
 * a() with an empty set, and returns a new c_2 from b() by way of d().
 */
package com.a.a;

import android.content.Context;
import android.util.Log;

import com.pelnerex.top2016.model.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

final class b_2 extends a_2 {

  private final MyAppGlideModule appGlideModule;

  b_2() {
    appGlideModule = new MyAppGlideModule();
    // The debug line is written only when the Glide tag is loggable at DEBUG level.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide",
            "Discovered AppGlideModule from annotation: com.pelnerex.top2016.model.MyAppGlideModule");
    }
  }

  @Override
  public void a(Context context, f_2 builder) {
    appGlideModule.a(context, builder);
  }

  @Override
  public void a(Context context, e_2 glide, j registry) {
    appGlideModule.a(context, glide, registry);
  }

  @Override
  public boolean c() {
    return appGlideModule.c();
  }

  @Override
  public Set<Class<?>> a() {
    return Collections.emptySet();
  }

  @Override
  com.a.a.d.l.a_2 b() {
    return d();
  }

  c_2 d() {
    return new c_2();
  }
}
