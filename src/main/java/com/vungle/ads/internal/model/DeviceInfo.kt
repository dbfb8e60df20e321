/*
 * The device identifiers attached to uploads; an identifier the device does not offer is null.
 */
package com.vungle.ads.internal.model

internal data class DeviceInfo(
    val os: String,
    // 1 when the user limits ad tracking.
    val lmt: Int,
    val ifa: String?,
    val deviceIds: DeviceIds?,
)

internal data class DeviceIds(
    val gaid: String?,
    val appSetId: String?,
    val appSetIdScope: Int?,
)
