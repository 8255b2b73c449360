/*
 * Shared flows carry error popup events to collectors; with no replay, events emitted while no one
 * collects are dropped.
 */
package net.sylavel.witti.launcher.eventbus

import kotlinx.coroutines.flow.MutableSharedFlow
import net.sylavel.witti.launcher.data.base.ErrorState

// 에러에 대한 멀티 이벤트 처리
object ErrorPopupEventBus {
    val serverErrorPopupEventApply by lazy { MutableSharedFlow<ErrorState>() }

    val networkErrorPopupEventApply by lazy { MutableSharedFlow<Boolean>() }

    val errorPopupApiEvent by lazy { MutableSharedFlow<Unit>() }
}
