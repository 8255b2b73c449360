/*
 * Models a serializable record of member details, auth and refresh tokens and a child list, read
 * and written through kotlinx.serialization.
 */
package net.sylavel.witti.launcher.data.user

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when a key is missing.
 */
@Serializable
data class LoginResult(
    val ptnrId: Int? = null,
    val deviceId: String? = null,
    val memId: String? = null,
    val memNm: String? = null,
    val memCls: String? = null,
    val memTp: String? = null,
    val memSts: String? = null,
    val ptnrUserId: String? = null,
    val ptnrTp: String? = null,
    val loginId: String? = null,
    val authToken: String? = null,
    val refreshToken: String? = null,
    val childList: List<ChildInfo>? = null,
    val tutor: String? = null
)
