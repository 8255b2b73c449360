/*
 * Requests the curriculum for the stored child id and forwards each result to the given collector.
 * The collector is wrapped so that an error result registers the retry first.
 */
package net.sylavel.witti.launcher.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.network.APIResult

suspend fun HomeViewModel.collectCurriculum(
    baseViewModel: BaseViewModel,
    retry: suspend () -> Unit,
    collector: FlowCollector<APIResult>,
) {
    userServiceRepo.curriculum(userDataStore.childId.first())
        .collect(
            CurriculumRetryCollector(baseViewModel, retry, collector),
        )
}
