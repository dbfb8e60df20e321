/*
 * Stateless abstract type whose int constructor chains to the empty no-argument constructor.
 */
package com.vungle.ads.internal.embeddedbrowser;

public abstract class s_2 {
    public s_2() {}

    // The argument is ignored.
    public s_2(int marker) {
        this();
    }
}
