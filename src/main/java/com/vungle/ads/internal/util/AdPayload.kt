/*
 * The ad being shown, passed along a click so its reports belong to it.
 */
package com.vungle.ads.internal.util

internal class AdPayload
