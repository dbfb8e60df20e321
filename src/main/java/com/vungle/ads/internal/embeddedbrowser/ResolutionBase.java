/*
 * Stateless abstract base; both constructors end in the empty no-argument one.
 */
package com.vungle.ads.internal.embeddedbrowser;

/**
 * Base type of the results returned by {@link EmbeddedBrowserConfigResolver}.
 */
public abstract class ResolutionBase {
    public ResolutionBase() {}

    // The argument is ignored.
    public ResolutionBase(int marker) {
        this();
    }
}
