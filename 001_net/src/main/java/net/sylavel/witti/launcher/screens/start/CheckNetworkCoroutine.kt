package net.sylavel.witti.launcher.screens.start

import android.content.Context
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.util.network.NetworkCheck

internal suspend fun StartViewModel.checkNetworkCoroutine(
    context: Context
) {
    // 1. 네트워크 연결 되어있는 상태 -> 화면 이동
    if (NetworkCheck.isConnectedNetwork(context)) {
        // Emits false before moving on; the offline branch emits true instead.
        ErrorPopupEventBus.networkErrorPopupEventApply.emit(false)
        moveScreen(context)
        return
    }

    // 2. 네트워크 연결 되어있지 않은 상태 -> 네트워크 오류 안내
    ErrorPopupEventBus.networkErrorPopupEventApply.emit(true)
    // Offline: registers a retry instead of moving screens.
    registerRetry(checkNetworkRetry(context))
}
