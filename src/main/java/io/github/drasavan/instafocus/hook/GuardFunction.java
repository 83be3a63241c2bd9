/*
 * Adapts two InstaFeedGuard static calls to Kotlin's two-argument function type. The call is
 * chosen by kind, which is fixed at construction, and the untyped arguments are cast to that
 * call's parameter types.
 */
package io.github.drasavan.instafocus.hook;

import android.content.Context;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function2;

import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher;

  public final class GuardFunction implements Function2 {
  public final int kind;
  public final InstaFeedGuard guard;
  public GuardFunction(InstaFeedGuard guard, int kind) {
    this.kind = kind; this.guard = guard;
  }
  @Override public Object invoke(Object first, Object second) {
      switch (kind) {
        // A caller passing argument types that don't match the kind gets a ClassCastException
        // here.
        case 0: return InstaFeedGuard.startBrowseSessionFor(guard, (Integer) first, (Context) second);
        default: return InstaFeedGuard.findTopProtectedBarFor(guard, (ViewGroup) first, (InstaFeedMatcher.FeedSurface) second);
      }
    }
  }
