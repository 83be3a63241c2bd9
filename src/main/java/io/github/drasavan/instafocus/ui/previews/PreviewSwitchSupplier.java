/*
 * Runs one of twelve no-argument lambda bodies from the four ComposableSingletons$ScreenPreviewsKt
 * classes, picked by a selector fixed at construction. Each class contributes three entries: its
 * $7$4, $3$0 and $3$2 bodies. Selector / 3 gives the class, so 0 to 2 map to $1 and 9 onward to
 * $4.
 */
package io.github.drasavan.instafocus.ui.previews;

// Dispatches a no-argument preview callback chosen by selector.
public final class PreviewSwitchSupplier implements D1.a_2 {
    public final int selector;

    public PreviewSwitchSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Within the $1 and $2 groups the order is $7$4, $3$0, $3$2. In the $3 and $4 groups it is
        // $7$4, $3$2, $3$0. So 4 calls $2's $3$0 body, while 7 calls $3's $3$2 body.
        switch (selector) {
            case 0:
                return ComposableSingletons$ScreenPreviewsKt$1.invoke$lambda$7$lambda$4();
            case 1:
                return ComposableSingletons$ScreenPreviewsKt$1.invoke$lambda$3$lambda$0();
            case 2:
                return ComposableSingletons$ScreenPreviewsKt$1.invoke$lambda$3$lambda$2();
            case 3:
                return ComposableSingletons$ScreenPreviewsKt$2.invoke$lambda$7$lambda$4();
            case 4:
                return ComposableSingletons$ScreenPreviewsKt$2.invoke$lambda$3$lambda$0();
            case 5:
                return ComposableSingletons$ScreenPreviewsKt$2.invoke$lambda$3$lambda$2();
            case 6:
                return ComposableSingletons$ScreenPreviewsKt$3.invoke$lambda$7$lambda$4();
            case 7:
                return ComposableSingletons$ScreenPreviewsKt$3.invoke$lambda$3$lambda$2();
            case 8:
                return ComposableSingletons$ScreenPreviewsKt$3.invoke$lambda$3$lambda$0();
            case 9:
                return ComposableSingletons$ScreenPreviewsKt$4.invoke$lambda$7$lambda$4();
            case 10:
                return ComposableSingletons$ScreenPreviewsKt$4.invoke$lambda$3$lambda$2();
            // Handles 11 and any value outside 0 to 10.
            default:
                return ComposableSingletons$ScreenPreviewsKt$4.invoke$lambda$3$lambda$0();
        }
    }
}
