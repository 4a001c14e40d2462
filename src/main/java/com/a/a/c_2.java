/*
 * Each call to a builds a new GlideRequests from its four arguments; the class keeps no state.
 */
package com.a.a;

import android.content.Context;

import com.a.a.d.h;
import com.pelnerex.top2016.model.GlideRequests;

final class c_2 implements com.a.a.d.l.a_2 {
  @Override
  public l a(
      e_2 glide,
      h lifecycle,
      com.a.a.d.m requestManagerTreeNode,
      Context context) {
    return new GlideRequests(glide, lifecycle, requestManagerTreeNode, context);
  }
}
