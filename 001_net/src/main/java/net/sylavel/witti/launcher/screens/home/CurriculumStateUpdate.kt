/*
 * Turns a curriculum response into a new home UI state. It takes the current state and returns a
 * changed copy, filled from the response and from the parent, child, partner and member values
 * given to the constructor. Fields not named in the copy keep their previous values.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.data.curriculum.CurriculumResponse

/**
 * Duplicate items and missions are dropped by contentId, and the first of each is kept. Missions
 * are then sorted by isComplete, a stable sort that keeps the existing order among equal values.
 * The popup flag needs completeTotYn equal to "Y" and a positive reward, so "Y" with 0 points
 * gives false.
 */
internal class CurriculumStateUpdate(
    private val data: CurriculumResponse,
    private val parentName: String,
    private val childNm: String,
    private val partnerType: String,
    private val memTp: String,
) : (HomeUiState) -> HomeUiState {
    /**
     * A null result falls back to 0, "" or an empty list, while parentTp, missionList and
     * allCompleteYn stay null.
     */
    override fun invoke(state: HomeUiState): HomeUiState =
        state.copy(
            week = data.result?.week ?: 0,
            month = data.result?.month ?: 0,
            mainTitle = data.result?.mainTitle ?: "",
            subTitle = data.result?.subTitle ?: "",
            parentName = parentName,
            childNm = childNm,
            curriculumItems = data.result?.getAllList()?.distinctBy { it.contentId } ?: emptyList(),
            curriculumTp = data.result?.curriculumTp ?: 0,
            childAge = data.result?.childAge ?: 0,
            parentTp = data.result?.parentTp,
            missionList =
                data.result
                    ?.missionList
                    ?.distinctBy { it.contentId }
                    ?.sortedBy { it.isComplete },
            allCompleteYn = data.result?.allCompleteYn,
            rewardPoint = data.result?.rewardPoint ?: 0,
            // Animate only when every mission is complete and there are reward points
            showTodayMissionCompletePopup =
                data.result?.completeTotYn == "Y" &&
                    (data.result?.rewardPoint ?: 0) > 0,
            partnerType = partnerType,
            memTp = memTp,
        )
}
