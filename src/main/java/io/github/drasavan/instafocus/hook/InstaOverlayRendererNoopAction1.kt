/*
 * Zero-argument function object whose every invocation returns null.
 */
package io.github.drasavan.instafocus.hook

private object InstaOverlayRendererNoopAction1 : () -> Nothing? {
    override fun invoke(): Nothing? = null
}
