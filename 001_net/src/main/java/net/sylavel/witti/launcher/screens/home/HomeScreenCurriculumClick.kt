/*
 * Forwards a chosen curriculum type after launching a jump of the list to its first item.
 */
package net.sylavel.witti.launcher.screens.home

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HomeScreenCurriculumClick(
    private val coroutineScope: CoroutineScope,
    private val onClickCurriculumType: (CurriculumType) -> Unit,
    private val curriculumScrollState: LazyListState,
) : (CurriculumType) -> Unit {
    override fun invoke(type: CurriculumType) {
        // launch does not wait, so the type may be forwarded before the jump ends.
        coroutineScope.launch { curriculumScrollState.scrollToItem(0) }
        onClickCurriculumType(type)
    }
}
