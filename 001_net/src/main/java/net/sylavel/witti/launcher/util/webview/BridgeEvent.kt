/*
 * Names the events that AndroidBridge emits when page JavaScript calls it.
 */
package net.sylavel.witti.launcher.util.webview

enum class BridgeEvent {
    INITIALIZED,
    CLOSE_WEB
}
