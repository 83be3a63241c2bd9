/*
 * Delegates every call to HomeTabKt$HomeTab$1$1$4$1.emptyAction with no captured state.
 */
package io.github.drasavan.instafocus.ui.screens;

public final class HomeTabSupplier implements D1.a_2 {
    @Override
    public final Object invoke() {
        return HomeTabKt$HomeTab$1$1$4$1.emptyAction();
    }
}
