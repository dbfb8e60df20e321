/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.zalrozo.ads;

public abstract class AdBase {
}
