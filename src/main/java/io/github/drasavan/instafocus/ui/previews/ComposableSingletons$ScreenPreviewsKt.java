/*
 * Holds one static e_2 for each of the six preview bodies, each created once in the static
 * initializer by wrapping that body's INSTANCE in P.a_2 with its own constant key and false. Each
 * getter returns its field unchanged. $6 calls getLambda_5$app_release, so the two-card column is
 * shared instead of rebuilt.
 */
package io.github.drasavan.instafocus.ui.previews;

import D1.e_2;

public final class ComposableSingletons$ScreenPreviewsKt {
    public static final ComposableSingletons$ScreenPreviewsKt INSTANCE = new ComposableSingletons$ScreenPreviewsKt();
    /**
     * The fields are public and not final, and assignments after the static initializer replace
     * what each getter returns.
     */
    public static e_2 lambda_1;
    public static e_2 lambda_2;
    public static e_2 lambda_3;
    public static e_2 lambda_4;
    public static e_2 lambda_5;
    public static e_2 lambda_6;

    static {
        ComposableSingletons$ScreenPreviewsKt$1 allowZhContent = ComposableSingletons$ScreenPreviewsKt$1.INSTANCE;
        // The number in each P.a_2 is different, and the same body is never wrapped twice.
        // lambda_1 to lambda_4 wrap the MainScreen previews $1 to $4, lambda_5 wraps the two-card
        // column and lambda_6 wraps its surface.
        lambda_1 = new P.a_2(-60620720, allowZhContent, false);
        ComposableSingletons$ScreenPreviewsKt$2 allowEnContent = ComposableSingletons$ScreenPreviewsKt$2.INSTANCE;
        lambda_2 = new P.a_2(-1898340020, allowEnContent, false);
        ComposableSingletons$ScreenPreviewsKt$3 blockZhContent = ComposableSingletons$ScreenPreviewsKt$3.INSTANCE;
        lambda_3 = new P.a_2(-79759370, blockZhContent, false);
        ComposableSingletons$ScreenPreviewsKt$4 blockZhAltContent = ComposableSingletons$ScreenPreviewsKt$4.INSTANCE;
        lambda_4 = new P.a_2(542687572, blockZhAltContent, false);
        ComposableSingletons$ScreenPreviewsKt$5 overlayCardsContent = ComposableSingletons$ScreenPreviewsKt$5.INSTANCE;
        // lambda_5 is assigned before lambda_6. $6 only reads lambda_5 when it is invoked, after
        // this initializer has finished.
        lambda_5 = new P.a_2(1545720204, overlayCardsContent, false);
        ComposableSingletons$ScreenPreviewsKt$6 overlaySurfaceContent = ComposableSingletons$ScreenPreviewsKt$6.INSTANCE;
        lambda_6 = new P.a_2(-1340237071, overlaySurfaceContent, false);
    }

    /**
     * Each getter returns the current static field value without a null check or copy.
     */
    public final e_2 getLambda_1$app_release() {
        return lambda_1;
    }

    public final e_2 getLambda_2$app_release() {
        return lambda_2;
    }

    public final e_2 getLambda_3$app_release() {
        return lambda_3;
    }

    public final e_2 getLambda_4$app_release() {
        return lambda_4;
    }

    public final e_2 getLambda_5$app_release() {
        return lambda_5;
    }

    public final e_2 getLambda_6$app_release() {
        return lambda_6;
    }
}
