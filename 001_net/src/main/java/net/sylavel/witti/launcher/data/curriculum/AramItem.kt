package net.sylavel.witti.launcher.data.curriculum

import kotlinx.serialization.Serializable

/**
 * Curriculum activity item. Every field is optional and defaults to null;
 * property names are used as the serialized keys.
 */
@Serializable
data class AramItem(
    val aramCd: String? = null,
    val subject: String? = null,
    val subjectNo: Int? = null,
    val name: String? = null,
    val activityType: String? = null,
    val activityStage: String? = null,
    val contentId: String? = null,
    val webviewUrl: String? = null,
    val thumbnailFilename: String? = null,
    val thumbnailUrl: String? = null,
    val thumbnailWidth: Int? = null,
    val thumbnailHeight: Int? = null,
    val curtniSeq: String? = null,
    val itemCd: String? = null,
)
