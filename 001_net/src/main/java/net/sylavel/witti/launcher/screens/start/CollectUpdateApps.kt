/*
 * Requests the app-update list and collects each result through a collector that registers the
 * given retry on errors. The receiver is the downstream, so every result reaches this extension's
 * caller.
 */
package net.sylavel.witti.launcher.screens.start

import kotlinx.coroutines.flow.FlowCollector
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.network.APIResult

internal suspend fun FlowCollector<APIResult>.collectUpdateApps(
    viewModel: BaseViewModel,
    retry: suspend () -> Unit,
    startViewModel: StartViewModel
) {
    startViewModel.updateServiceRepo
        .updateAppsList("1102", "B")
        .collect(
            collector = RetryingUpdateAppsCollector(
                baseViewModel = viewModel,
                retry = retry,
                downstream = this,
            )
        )
}
