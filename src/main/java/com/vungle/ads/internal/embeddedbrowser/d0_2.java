/*
 * Stateless abstract base; both constructors end in the empty no-argument one.
 */
package com.vungle.ads.internal.embeddedbrowser;

/**
 * Base type of the results returned by {@link e0_2}.
 */
public abstract class d0_2 {
    public d0_2() {}

    // The argument is ignored.
    public d0_2(int marker) {
        this();
    }
}
