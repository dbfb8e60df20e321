/*
 * Holds one exit record plus a callback that reads the main-thread stack on demand; identity
 * equality keeps value-equal records distinct in sets.
 */
package com.ironsource

internal data class AnrExitRecord(
    val timestampMillis: Long,
    val importance: Int,
    val description: String,
    val reason: Int,
    val isAnrReason: Boolean,
    val processName: String,
    val readMainThreadStack: () -> StackTraceElement?,
) {
    // Records are compared by identity, not by their values.
    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = System.identityHashCode(this)
}
