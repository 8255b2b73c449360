package net.sylavel.witti.launcher.eventbus

import kotlinx.coroutines.flow.MutableSharedFlow

// 스넥바의 상태에 대한 멀티 이벤트 처리
object SnackBarEventBus {
    /**
     * emit suspends until every active collector has received the message.
     */
    val snackBarEventApply by lazy { MutableSharedFlow<String>() }
}
