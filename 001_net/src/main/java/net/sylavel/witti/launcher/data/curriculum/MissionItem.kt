/*
 * Holds one serializable mission record in which every field is nullable with a null default, so
 * missing keys still deserialize; two computed properties turn the raw category name and
 * completion flag into typed values.
 */
package net.sylavel.witti.launcher.data.curriculum

import kotlinx.serialization.Serializable
import net.sylavel.witti.launcher.screens.home.CurriculumType

@Serializable
data class MissionItem(
    val comTypeNm: String? = null,
    val comCd: String? = null,
    val name: String? = null,
    val contentId: String? = null,
    val catgryNm: String? = null,
    val webviewUrl: String? = null,
    val thumbnailFilename: String? = null,
    val thumbnailUrl: String? = null,
    val thumbnailWidth: Int? = null,
    val thumbnailHeight: Int? = null,
    val curtniSeq: String? = null,
    val completeYn: String? = null,
    val itemCd: String? = null,
) {
    /**
     * Recomputed on each read by matching the exact category string; any other value, including
     * null, falls back to ALL.
     */
    val type: CurriculumType
        get() = when (comTypeNm) {
            "MEW" -> CurriculumType.MEW
            "도서관" -> CurriculumType.BOOK
            "아람어스" -> CurriculumType.ARAM
            "위티TV" -> CurriculumType.TV
            else -> CurriculumType.ALL
        }

    /**
     * True only for the exact string "Y"; null, "N" or a lowercase "y" all give false.
     */
    val isComplete: Boolean
        get() = completeYn == "Y"
}
