/*
 * Builds one ProviderFactory from the given int and keeps the m0_2 that d_2.I returns for it with
 * X_2.i.
 */
package app.lazy;

import H.X_2;
import H.d_2;
import H.m0_2;

/** Holder for supplied value. */
public final class LazyHolder implements ConstValProvider {

    public final m0_2 lazyValue;

    public LazyHolder(int delegate) {
        this.lazyValue = d_2.I(new ProviderFactory(delegate), X_2.i);
    }
}
