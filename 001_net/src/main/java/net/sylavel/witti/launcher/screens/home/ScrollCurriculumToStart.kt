/*
 * Suspends until the list has animated to its first item, and only then reports CurriculumType.ALL
 * as the chosen type.
 */
package net.sylavel.witti.launcher.screens.home

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollCurriculumToStart(
    curriculumScrollState: LazyListState,
    onClickCurriculumType: (CurriculumType) -> Unit,
) {
    curriculumScrollState.animateScrollToItem(0)
    onClickCurriculumType(CurriculumType.ALL)
}
