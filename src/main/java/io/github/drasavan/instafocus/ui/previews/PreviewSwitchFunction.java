/*
 * Routes a single argument to one of eight static lambda bodies spread over the four
 * ComposableSingletons$ScreenPreviewsKt classes, chosen by a selector fixed at construction.
 * Selectors 0, 2, 4 and 6 cast the argument to ModuleConfig. Selectors 1, 3, 5 and every other
 * value cast it to Boolean. The caller must therefore pair each selector with an argument of the
 * matching type, or the cast throws.
 */
package io.github.drasavan.instafocus.ui.previews;

import io.github.drasavan.instafocus.core.model.ModuleConfig;

// Dispatches a one-argument preview callback chosen by selector.
public final class PreviewSwitchFunction implements D1.c_2 {
    public final int selector;

    public PreviewSwitchFunction(int i) {
        this.selector = i;
    }

    @Override
    public final Object f(Object p) {
        // Cases come in pairs per class: 0 and 1 go to $1, 2 and 3 to $2, 4 and 5 to $3, and 6
        // onward to $4. For example, selector 5 calls the Boolean body of
        // ComposableSingletons$ScreenPreviewsKt$3.
        switch (selector) {
            case 0:
                return ComposableSingletons$ScreenPreviewsKt$1.invoke$lambda$1$lambda$0((ModuleConfig) p);
            case 1:
                return ComposableSingletons$ScreenPreviewsKt$1.invoke$lambda$3$lambda$2$lambda$1((Boolean) p);
            case 2:
                return ComposableSingletons$ScreenPreviewsKt$2.invoke$lambda$1$lambda$0((ModuleConfig) p);
            case 3:
                return ComposableSingletons$ScreenPreviewsKt$2.invoke$lambda$3$lambda$2$lambda$1((Boolean) p);
            case 4:
                return ComposableSingletons$ScreenPreviewsKt$3.invoke$lambda$1$lambda$0((ModuleConfig) p);
            case 5:
                return ComposableSingletons$ScreenPreviewsKt$3.invoke$lambda$3$lambda$2$lambda$1((Boolean) p);
            case 6:
                return ComposableSingletons$ScreenPreviewsKt$4.invoke$lambda$1$lambda$0((ModuleConfig) p);
            // Reached for 7 and for any value outside 0 to 6.
            default:
                return ComposableSingletons$ScreenPreviewsKt$4.invoke$lambda$3$lambda$2$lambda$1((Boolean) p);
        }
    }
}
