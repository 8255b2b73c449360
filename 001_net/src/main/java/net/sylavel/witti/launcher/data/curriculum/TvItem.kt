package net.sylavel.witti.launcher.data.curriculum

import kotlinx.serialization.Serializable

/**
 * A Witti TV item of the curriculum. Every field defaults to null, so missing keys still
 * decode.
 */
@Serializable
data class TvItem(
    val tvCd: String? = null,
    val name: String? = null,
    val contentId: String? = null,
    val webviewUrl: String? = null,
    val thumbnailUrl: String? = null,
    val thumbnailWidth: Int? = null,
    val thumbnailHeight: Int? = null,
)
