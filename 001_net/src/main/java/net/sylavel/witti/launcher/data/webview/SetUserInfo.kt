/*
 * Serializable value holding a refresh token, child id and device info string, plus optional auth,
 * age, month, week and item fields.
 */
package net.sylavel.witti.launcher.data.webview

import kotlinx.serialization.Serializable

/**
 * Properties with null defaults may be absent when decoding; only the first three must be present.
 */
@Serializable
data class SetUserInfo(
    val refreshToken: String,
    val childId: String,
    val xDeviceInfo: String,
    val authToken: String? = null,
    val curriculumTp: Int? = null,
    val childAge: Int? = null,
    val month: Int? = null,
    val week: Int? = null,
    val parentTp: String? = null,
    val curtniSeq: String? = null,
    val itemCd: String? = null,
)
