package net.sylavel.witti.launcher.eventbus

import kotlinx.coroutines.flow.MutableSharedFlow

// 화면의 상태에 대한 멀티 이벤트 처리
object ScreenOnBus {
    /**
     * Nothing is replayed, so late collectors never see earlier screen states.
     */
    val screenOnEventApply by lazy { MutableSharedFlow<Boolean>() }
}
