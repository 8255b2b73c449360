/*
 * Turns one battery status into a state change by copying a HomeUiState with the new battery level
 * and a plugged-in flag, keeping every other field.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.receiver.BatteryStatus

class BatteryStatusUpdate(private val batteryStatus: BatteryStatus) : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        return state.copy(
            batteryLevel = batteryStatus.level,
            batteryPlug = batteryStatus.plug != 0 // 0: not charging
        )
    }
}
