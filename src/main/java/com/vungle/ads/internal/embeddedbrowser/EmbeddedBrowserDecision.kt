/*
 * UrlPolicyChecker.decide's answer for one url.
 */
package com.vungle.ads.internal.embeddedbrowser

/**
 * Only AllowedUrlDecision lets a url open or load; blocked and not-web answers are treated alike.
 */
internal sealed class EmbeddedBrowserDecision

internal object AllowedUrlDecision : EmbeddedBrowserDecision()

internal object BlockedUrlDecision : EmbeddedBrowserDecision()

internal object NotWebUrlDecision : EmbeddedBrowserDecision()
