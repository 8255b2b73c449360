/*
 * Models one curriculum entry for kotlinx.serialization: identifiers, page and thumbnail links,
 * thumbnail size, type, category names and a completion flag.
 */
package net.sylavel.witti.launcher.data.curriculum

import kotlinx.serialization.Serializable
import net.sylavel.witti.launcher.screens.home.CurriculumType

/**
 * Every property defaults to null, so input lacking any key still decodes, leaving that field
 * null.
 */
@Serializable
data class AllItem(
    val cd: String? = null,
    val name: String? = null,
    val curtniSeq: String? = null,
    val itemCd: String? = null,
    val contentId: String? = null,
    val webviewUrl: String? = null,
    val thumbnailUrl: String? = null,
    val thumbnailWidth: Int? = null,
    val thumbnailHeight: Int? = null,
    val type: CurriculumType? = null,
    val comTypeNm: String? = null,
    val catgryNm: String? = null,
    val completeYn: Boolean? = null
)
