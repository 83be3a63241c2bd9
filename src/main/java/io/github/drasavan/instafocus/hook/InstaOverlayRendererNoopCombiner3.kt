/*
 * Two-argument function object that takes a view group and a feed surface, ignores both and
 * returns null.
 */
package io.github.drasavan.instafocus.hook

import android.view.ViewGroup
import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher

private object InstaOverlayRendererNoopCombiner3 : (ViewGroup, InstaFeedMatcher.FeedSurface) -> Nothing? {
    override fun invoke(group: ViewGroup, surface: InstaFeedMatcher.FeedSurface): Nothing? = null
}
