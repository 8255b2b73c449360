/*
 * Lets page JavaScript raise events for native listeners: handlers are stored per BridgeEvent by
 * on, and each JavascriptInterface method calls emit, which runs that event's handlers in
 * registration order with Unit as data.
 */
package net.sylavel.witti.launcher.util.webview

import android.webkit.JavascriptInterface

class AndroidBridge {
    companion object {
        const val name: String = "androidBridge"
    }

    private val eventHandlers = mutableMapOf<BridgeEvent, MutableList<(Any) -> Unit>>()

    fun on(event: BridgeEvent, handler: (Any) -> Unit) {
        // Reuses the event's list or a fresh one, then stores it back, so the first handler for an
        // event creates its entry.
        eventHandlers.getOrDefault(event, mutableListOf()).apply {
            add(handler)
        }.let {
            eventHandlers[event] = it
        }
    }

    fun off(event: BridgeEvent, handler: (Any) -> Unit) {
        // Removes one occurrence, matched by equality, so the same lambda reference given to on
        // must be passed.
        eventHandlers[event]?.remove(handler)
    }

    private fun emit(event: BridgeEvent, data: Any) {
        eventHandlers[event]?.forEach {
            it.invoke(data)
        }
    }

    @JavascriptInterface
    fun initialized() {
        emit(BridgeEvent.INITIALIZED, Unit)
    }

    @JavascriptInterface
    fun closeWeb() {
        emit(BridgeEvent.CLOSE_WEB, Unit)
    }
}
