/*
 * Wraps ComposableSingletons$HomeTabKt$1.INSTANCE in a single P.a_2 built once in the static
 * initializer and returns it from getLambda_1$app_release.
 */
package io.github.drasavan.instafocus.ui.screens;

import D1.e_2;

import P.a_2;

public final class ComposableSingletons$HomeTabKt {
    public static final ComposableSingletons$HomeTabKt INSTANCE = new ComposableSingletons$HomeTabKt();
    public static e_2 lambda_1;

    static {
        a_2 composableLambdaInstance = new a_2(-1617256216, ComposableSingletons$HomeTabKt$1.INSTANCE, false);
        lambda_1 = composableLambdaInstance;
    }

    public final e_2 getLambda_1$app_release() {
        return lambda_1;
    }
}
