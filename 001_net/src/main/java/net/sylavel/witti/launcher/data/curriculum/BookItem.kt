package net.sylavel.witti.launcher.data.curriculum

import kotlinx.serialization.Serializable

/**
 * A library (book) item of the curriculum. Every field defaults to null, so missing keys still
 * decode.
 */
@Serializable
data class BookItem(
    val bookCd: String? = null,
    val name: String? = null,
    val contentId: String? = null,
    val webviewUrl: String? = null,
    val thumbnailUrl: String? = null,
    val thumbnailWidth: Int? = null,
    val thumbnailHeight: Int? = null,
)
