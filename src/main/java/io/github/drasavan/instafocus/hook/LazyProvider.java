/*
 * Calls the chosen factory on every invoke. Kind 0 builds the InstaFeedGuard value and kind 1 the
 * main screen's initial value. Kinds 2 to 6 build the first five AppIcons, and any other kind
 * builds the sixth.
 */
package io.github.drasavan.instafocus.hook;

import io.github.drasavan.instafocus.ui.MainScreenKt;
import io.github.drasavan.instafocus.ui.components.AppIcons;

import kotlin.jvm.functions.Function0;

// Lazy initializer that returns the value built by the factory selected by kind.
public final class LazyProvider implements Function0 {
  public final int kind;
  public LazyProvider(int kind) {
    this.kind = kind;
  }
  @Override
  public Object invoke() {
    switch (kind) {
      case 0: return InstaFeedGuard.createLazyValue();
      case 1: return MainScreenKt.createInitialValue();
      case 2: return AppIcons.createFirstIcon();
      case 3: return AppIcons.createSecondIcon();
      case 4: return AppIcons.createThirdIcon();
      case 5: return AppIcons.createFourthIcon();
      case 6: return AppIcons.createFifthIcon();
      default: return AppIcons.createSixthIcon();
    }
  }
}
