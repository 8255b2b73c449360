/*
 * Holds one decoded curriculum response whose typed content lists getAllList merges into one
 * AllItem list and whose missions allCompleteYn checks; an empty mission list counts as complete.
 */
package net.sylavel.witti.launcher.data.curriculum

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the payload still decode.
 */
@Serializable
data class CurriculumResult(
    val curriculumId: Int? = null,
    val curriculumTp: Int? = null,
    val childAge: Int? = null,
    val month: Int? = null,
    val week: Int? = null,
    val mainTitle: String? = null,
    val subTitle: String? = null,
    val parentTp: String? = null,
    val bookList: List<BookItem>? = null,
    val aramList: List<AramItem>? = null,
    val tvList: List<TvItem>? = null,
    val mewList: List<MewItem>? = null,
    val missionList: List<MissionItem>? = null,
    val completeTotYn: String? = null,
    val rewardPoint: Int? = null
){
    // all 묶음 생성 함수
    fun getAllList(): List<AllItem> = buildList {
        // Call order fixes the merged order: missions, books, aram, mew, then tv; null lists add
        // nothing.
        missionList?.forEach { add(it.toAllItem()) }
        bookList?.forEach { add(it.toAllItem()) }
        aramList?.forEach { add(it.toAllItem()) }
        mewList?.forEach { add(it.toAllItem()) }
        tvList?.forEach { add(it.toAllItem()) }
    }

    // 미션 완료 여부(모든 미션이 Y인지 확인), 미션 목록이 없으면 null
    val allCompleteYn: Boolean?
        get() = missionList?.all { it.completeYn == "Y" }
}
