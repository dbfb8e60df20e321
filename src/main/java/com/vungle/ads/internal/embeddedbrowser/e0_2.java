/*
 * Turns a click position into a d0_2 result. The string overload parses the position and passes it
 * to the int overload. The int overload bounds-checks it against the list and asks v_2.a for a
 * policy built from that entry. Each rejection is logged and returned as a result object rather
 * than thrown.
 */
package com.vungle.ads.internal.embeddedbrowser;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Resolves an optional index string or an index into a {@link d0_2} by looking up the
 * configuration entry at that index.
 */
public abstract class e0_2 {
    private static final String LOGGER_TAG = "EmbeddedBrowser";

    /**
     * Resolves the click from an optional index string; a missing string means index 0.
     * Logs and returns a fallback result when the string is not an integer.
     */
    public static d0_2 a(String indexString, List configs) {
        // A null list yields the shared c0_2.a result without logging, before the string is
        // examined.
        if (configs == null) return c0_2.a;
        int index;
        if (indexString == null) {
            index = 0;
        } else {
            // toIntOrNull accepts an optional sign, so "-2" parses here and is rejected later as
            // negative. "1.5", " 1" and the overflowing "2147483648" all give null.
            Integer parsed = StringsKt.toIntOrNull(indexString);
            if (parsed == null) {
                boolean loggingEnabled = com.vungle.ads.internal.util.w_2.a;
                com.vungle.ads.internal.util.v_2.a(LOGGER_TAG, ("index is not an integer" + ", original click behavior"));
                return new b0_2("non_integer");
            }
            index = parsed;
        }
        return a(configs, index);
    }

    /**
     * Resolves the click at [index]. Logs and returns a fallback result when [index] is
     * negative or out of bounds, or when no policy is built for the entry.
     */
    public static d0_2 a(List configs, int index) {
        if (configs == null) return c0_2.a;
        if (index < 0) {
            boolean loggingEnabled = com.vungle.ads.internal.util.w_2.a;
            com.vungle.ads.internal.util.v_2.a(LOGGER_TAG, ("index " + (index + (" is negative" + ", original click behavior"))));
            return new b0_2("negative");
        }
        // Example: with three configs, indices 0 to 2 pass and 3 returns the out_of_bounds result.
        if (index >= configs.size()) {
            boolean loggingEnabled = com.vungle.ads.internal.util.w_2.a;
            com.vungle.ads.internal.util.v_2.a(
                    LOGGER_TAG,
                    (String.valueOf(("index " + index) + " out of bounds (" + configs.size() + ")") + ", original click behavior"));
            return new b0_2("out_of_bounds");
        }

        // The cast means every element must be a model.s_2; any other type throws
        // ClassCastException here.
        com.vungle.ads.internal.model.s_2 config = (com.vungle.ads.internal.model.s_2) configs.get(index);
        x_2 policy = v_2.a(config);
        // A null policy for an in-range entry returns the shared z_2.a result rather than a new
        // b0_2.
        if (policy == null) {
            boolean loggingEnabled = com.vungle.ads.internal.util.w_2.a;
            com.vungle.ads.internal.util.v_2.a(LOGGER_TAG, ("configs[" + index + "] is {}") + ", original click behavior");
            return z_2.a;
        }

        return new a0_2(policy);
    }
}
