/*
 * Wraps another collector so that an error result first registers the retry action with the base
 * view model; every result, error or not, is then forwarded unchanged.
 */
package net.sylavel.witti.launcher.screens.home

import kotlinx.coroutines.flow.FlowCollector

import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.network.APIResult

class AttendanceRetryCollector(
    private val baseViewModel: BaseViewModel,
    private val retry: suspend () -> Unit,
    private val collector: FlowCollector<APIResult>
) : FlowCollector<APIResult> {

    override suspend fun emit(value: APIResult) {
        if (value is APIResult.Error) baseViewModel.registerRetry(retry)
        collector.emit(value)
    }
}
