/*
 * Wraps the repository's apps list update so that results reach a caller-supplied collector, while
 * error results also arm a retry on the base view model.
 */
package net.sylavel.witti.launcher.screens.home

import kotlinx.coroutines.flow.FlowCollector
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.network.APIResult

// Forwards every result of the apps list update and registers the retry action on errors.
private suspend fun HomeViewModel.updateAppsListWithRetry(
    baseViewModel: BaseViewModel,
    retry: suspend () -> Unit,
    collector: FlowCollector<APIResult>,
) {
    // Fixed arguments are passed to the repository, and collect suspends until the flow completes.
    updateServiceRepo.updateAppsList("1102", "B")
        .collect(
            object : FlowCollector<APIResult> {
                override suspend fun emit(result: APIResult) {
                    if (result is APIResult.Error) {
                        // The retry is registered before the error is forwarded, so it is already
                        // in place while the collector handles that error.
                        baseViewModel.registerRetry(retry)
                    }
                    collector.emit(result)
                }
            }
        )
}
