/*
 * Turns a click position into a Resolution. The string overload parses the position and passes it
 * to the int overload. The int overload bounds-checks it against the list and asks EmbeddedBrowserPolicyFactory for a
 * policy built from that entry. Each rejection is logged and returned as a result object rather
 * than thrown.
 */
package com.vungle.ads.internal.embeddedbrowser;

import java.util.List;

import com.vungle.ads.internal.model.BrowserConfig;
import com.vungle.ads.internal.util.Logger;

import kotlin.text.StringsKt;

/**
 * Resolves an optional index string or an index into a {@link Resolution} by looking up the
 * configuration entry at that index.
 */
public abstract class EmbeddedBrowserConfigResolver {
    private static final String LOGGER_TAG = "EmbeddedBrowser";

    /**
     * Resolves the click from an optional index string; a missing string means index 0.
     * Logs and returns a fallback result when the string is not an integer.
     */
    public static Resolution resolve(String indexString, List configs) {
        // A null list yields the shared NoResolution without logging, before the string is
        // examined.
        if (configs == null) return NoResolution.INSTANCE;
        int index;
        if (indexString == null) {
            index = 0;
        } else {
            // toIntOrNull accepts an optional sign, so "-2" parses here and is rejected later as
            // negative. "1.5", " 1" and the overflowing "2147483648" all give null.
            Integer parsed = StringsKt.toIntOrNull(indexString);
            if (parsed == null) {
                Logger.debug(LOGGER_TAG, "index is not an integer, original click behavior");
                return new InvalidResolution("non_integer");
            }
            index = parsed;
        }
        return resolve(configs, index);
    }

    /**
     * Resolves the click at [index]. Logs and returns a fallback result when [index] is
     * negative or out of bounds, or when no policy is built for the entry.
     */
    public static Resolution resolve(List configs, int index) {
        if (configs == null) return NoResolution.INSTANCE;
        if (index < 0) {
            Logger.debug(LOGGER_TAG, "index " + index + " is negative, original click behavior");
            return new InvalidResolution("negative");
        }
        // Example: with three configs, indices 0 to 2 pass and 3 returns the out_of_bounds result.
        if (index >= configs.size()) {
            Logger.debug(
                    LOGGER_TAG,
                    "index " + index + " out of bounds (" + configs.size() + "), original click behavior");
            return new InvalidResolution("out_of_bounds");
        }

        // The cast means every element must be a BrowserConfig; any other type throws
        // ClassCastException here.
        BrowserConfig config = (BrowserConfig) configs.get(index);
        EmbeddedBrowserPolicy policy = EmbeddedBrowserPolicyFactory.INSTANCE.create(config);
        // A null policy for an in-range entry returns the shared DisabledResolution rather than a
        // new InvalidResolution.
        if (policy == null) {
            Logger.debug(LOGGER_TAG, "configs[" + index + "] is {}, original click behavior");
            return DisabledResolution.INSTANCE;
        }

        return new EnabledResolution(policy);
    }
}
