package net.sylavel.witti.launcher.data.user

import kotlinx.serialization.Serializable
import net.sylavel.witti.launcher.data.base.BaseResponse

// 자녀 목록 응답

@Serializable
data class ChildResponse(
    val result: ChildResult? = null,
) : BaseResponse()
