/*
 * Base for view models that queues failed API calls and replays them when ErrorPopupEventBus
 * emits, and that forwards snack bar text to SnackBarEventBus. The subscription starts in init on
 * viewModelScope and ends when the view model is cleared.
 */
package net.sylavel.witti.launcher.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Collections
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.eventbus.SnackBarEventBus

abstract class BaseViewModel : ViewModel() {

    // Errors register from IO threads while retryAll takes the list on the main thread.
    private val retryStack = Collections.synchronizedList(mutableListOf<suspend () -> Unit>())

    init {
        // 생성되면 바로 ErrorPopupEventBus를 구독
        viewModelScope.launch {
            ErrorPopupEventBus.errorPopupApiEvent.collect {
                retryAll()
            }
        }
    }

    fun registerRetry(action: suspend () -> Unit) {
        retryStack.add(action)
    }

    private fun retryAll() {
        viewModelScope.launch {
            // Copying and clearing under the list's lock means each queued action runs once per
            // event. Any action it registers while failing again waits for the next event.
            val currentStack = synchronized(retryStack) { retryStack.toList().also { retryStack.clear() } } // 복사

            currentStack.forEach { action ->
                action.invoke()
            }
        }
    }

    fun showSnackBarMessage(message: String) {
        viewModelScope.launch {
            SnackBarEventBus.snackBarEventApply.emit(message)
        }
    }
}
