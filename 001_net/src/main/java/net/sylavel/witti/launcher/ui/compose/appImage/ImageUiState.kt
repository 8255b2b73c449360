/*
 * Holds network and local image sources plus which one to prefer.
 */
package net.sylavel.witti.launcher.ui.compose.appImage

/**
 *
 * 图像加载控件界面状态
 *
 */
data class ImageUiState(
    val network: String? = null,// 网络图片
    val local: String? = null,// 本地图片
    val mode: Priority = Priority.LOCAL,// 加载模式，优先加载本地图片或网络图片
) {
    /**
     * Preferred source if non-null, else the other; null when both are null.
     */
    val current: Any? get() = when (mode) {
        Priority.LOCAL -> local ?: network
        Priority.NETWORK -> network ?: local
    }

    enum class Priority { LOCAL, NETWORK }
}
