/*
 * Carries one int into a later call. Kind 0 shows the browse minutes left on an InstaFeedGuard
 * target, and any other kind hands the value to an IntConsumer target.
 */
package io.github.drasavan.instafocus.hook;

import java.util.function.IntConsumer;

  public final class GuardTask implements Runnable {
  public final int kind;
  public final Object target;
  public final int value;
  public GuardTask(int value, int kind, Object target) {
    this.kind = kind; this.target = target; this.value = value;
  }
  @Override
  public void run() {
    switch (kind) {
      case 0: InstaFeedGuard.showBrowseRemainingMin((InstaFeedGuard) target, value); break;
      default: ((IntConsumer) target).accept(value); break;
    }
  }
}
