/*
 * Holds one child record as a data class that kotlinx.serialization can encode and decode.
 */
package net.sylavel.witti.launcher.data.user

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts input with any of these keys missing.
 */
@Serializable
data class ChildInfo(
    val idx: Int? = null,
    val parentId: String? = null,
    val childId: String? = null,
    val childNm: String? = null,    // 자녀 성명
    val birthYr: String? = null,    // 출생년도
    val webPath: String? = null,
    val ptnrUserId: String? = null
)
