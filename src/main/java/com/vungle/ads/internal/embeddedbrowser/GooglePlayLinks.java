/*
 * Holds one precompiled regex, shared through both the field and its accessor.
 */
package com.vungle.ads.internal.embeddedbrowser;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

/**
 * Case-insensitive, anchored regex matching Google Play store URLs.
 */
public abstract class GooglePlayLinks {
    /**
     * The host must be followed by a slash, colon, question mark, hash or the end of input. A host
     * that only starts with one of these names and continues with more letters does not match.
     */
    public static final Regex googlePlayPattern =
            new Regex("^https?://(?:play\\.google\\.com|market\\.android\\.com|play\\.app\\.goo\\.gl)(?:[/:?#]|$)", RegexOption.IGNORE_CASE);

    public static final Regex getGooglePlayPattern() {
        return googlePlayPattern;
    }
}
