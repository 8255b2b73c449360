package net.sylavel.witti.launcher.data.curriculum

import kotlinx.serialization.Serializable

/**
 * A MEW item of the curriculum; its title is mainName and its content id contsId. Every field
 * defaults to null, so missing keys still decode.
 */
@Serializable
data class MewItem(
    val mewCd: String? = null,
    val mainName: String? = null,
    val contsId: String? = null,
    val webviewUrl: String? = null,
    val thumbnailUrl: String? = null,
    val thumbnailWidth: Int? = null,
    val thumbnailHeight: Int? = null,
)
