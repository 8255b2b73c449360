package net.sylavel.witti.launcher.data.user

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing JSON keys still decode.
 */
@Serializable
data class ChildResult(
    val wittiAppVer: String? = null, // 런처 앱 버전
    val parentNm: String? = null, // 보호자 이름
    val childId: String? = null, // 자녀 ID
    val childList: List<ChildInfo>? = null, // 자녀 목록
)
