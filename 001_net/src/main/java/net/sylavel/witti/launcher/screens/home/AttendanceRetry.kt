/*
 * Sends the attendance request through the user service repository and collects the results with a
 * retry-aware wrapper, so a failure registers retry with baseViewModel before collector receives
 * it.
 */
package net.sylavel.witti.launcher.screens.home

import kotlinx.coroutines.flow.FlowCollector

import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.data.attendance.AttendanceRequest
import net.sylavel.witti.launcher.network.APIResult

// 재시도를 위해 필요 값 삽입
private suspend fun HomeViewModel.attendance(baseViewModel: BaseViewModel, retry: suspend () -> Unit, body: AttendanceRequest, collector: FlowCollector<APIResult>) {
    val res = userServiceRepo.attendance(body)
    res.collect(AttendanceRetryCollector(baseViewModel, retry, collector))
}
