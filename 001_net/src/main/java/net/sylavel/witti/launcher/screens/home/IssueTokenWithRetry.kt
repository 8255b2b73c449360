/*
 * Requests a new token using the stored refresh token and childId. Every result passes through
 * RetryingCollector, so errors register retry before reaching collector.
 */
package net.sylavel.witti.launcher.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.network.APIResult

internal suspend fun issueTokenWithRetry(
    collector: FlowCollector<APIResult>,
    baseViewModel: BaseViewModel,
    retry: suspend () -> Unit,
    viewModel: HomeViewModel
) {
    // Both stored values are read once with first() before the request is made.
    viewModel.userServiceRepo.issueToken(
        refreshToken = viewModel.userDataStore.refreshToken.first(),
        childId = viewModel.userDataStore.childId.first()
    )
        .collect(RetryingCollector(baseViewModel, retry, collector))
}
