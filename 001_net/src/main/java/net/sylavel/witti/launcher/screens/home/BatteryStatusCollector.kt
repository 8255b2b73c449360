/*
 * Receives each battery status from a flow and hands it, wrapped in a BatteryStatusUpdate, to the
 * home view model's updateUiState.
 */
package net.sylavel.witti.launcher.screens.home

import kotlinx.coroutines.flow.FlowCollector
import net.sylavel.witti.launcher.receiver.BatteryStatus
import net.sylavel.witti.launcher.util.updateUiState

class BatteryStatusCollector(private val model: HomeViewModel) : FlowCollector<BatteryStatus> {
    override suspend fun emit(value: BatteryStatus) {
        model.updateUiState(BatteryStatusUpdate(value))
    }

}
