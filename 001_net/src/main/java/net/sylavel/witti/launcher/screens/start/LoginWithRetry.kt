/*
 * Runs the login request and feeds every result through a RetryingFlowCollector wrapped around the
 * receiver.
 */
package net.sylavel.witti.launcher.screens.start

import kotlinx.coroutines.flow.FlowCollector
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.data.user.LoginRequest
import net.sylavel.witti.launcher.network.APIResult

suspend fun FlowCollector<APIResult>.collectLoginWithRetry(
    model: BaseViewModel,
    retry: suspend () -> Unit,
    viewModel: StartViewModel,
    request: LoginRequest,
) {
    // Errors register retry on model, which need not be the same object as viewModel.
    viewModel.userServiceRepo.login(request, "L", "1102")
    .collect(
        RetryingFlowCollector(
            model,
            retry,
            this
        )
    )
}
