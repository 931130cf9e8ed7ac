/*
 * Describes a client update: version, package location, checksum and signing fields, and rollout
 * and rollback details, mostly with defaults.
 */
package com.restaurant.os.staff.model

data class ClientUpdateInfo(
    val versionName: String?,
    val versionCode: Long,
    val apkUrl: String?,
    val mandatory: Boolean = false,
    val releaseNotes: String? = null,
    val sha256: String? = null,
    val sizeBytes: Long = 0L,
    val signatureRequired: Boolean = true,
    val signatureIdentity: String? = null,
    val minimumServerVersion: String? = null,
    val minimumSupportedVersionCode: Long = 0L,
    val rolloutPercent: Int = 100,
    val rollbackVersionName: String? = null,
    val rollbackUrl: String? = null
)
