/*
 * Watches the page's console output for call messages, and grants only the microphone and camera
 * permission requests. The first loaded message runs setData once. A school, tv, library,
 * wittipang or closeweb message runs closeWeb on every match.
 */
package net.sylavel.witti.launcher.ui.compose.webview

import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

class AppWebChromeClient(
	val setData: (() -> Unit)? = null,
	val closeWeb: () -> Unit
) : WebChromeClient() {
	/**
	 * This flag is set once and never reset, so a later loaded message, such as one after a
	 * reload, does not run setData again.
	 */
	private var isLoadedHandled = false
	override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
		consoleMessage?.let {
			val message = it.message()
			if (!isLoadedHandled && message.contains("call {\"type\":\"loaded\"}")) {
				isLoadedHandled = true
				setData?.invoke()
			}
			// Matching is by substring, so extra fields after the type still match. A loaded
			// message alone never closes the page.
			if (message.contains("call {\"type\":\"school\"") ||
				message.contains("call {\"type\":\"tv\"") ||
				message.contains("call {\"type\":\"library\"") ||
				message.contains("call {\"type\":\"wittipang\"") ||
				message.contains("call {\"type\":\"closeweb\"")
			) {
				closeWeb()
			}
		}
		return super.onConsoleMessage(consoleMessage)
	}
	override fun onPermissionRequest(request: PermissionRequest) {
		// HTML가 요구한 요청 중 허용할 항목만 필터링
		val allowed = request.resources.filter { it in ALLOWED_PERMISSIONS }.toTypedArray()
		// 허용 항목이 있으면 그 항목들만 승인, 없으면 거부
		if (allowed.isNotEmpty()) {
			request.grant(allowed)
		} else {
			request.deny()
		}
	}

	companion object {
		// WebView가 최종 승인한 권한이 항상 이 등록된 key들로만 구성되도록 보장
		private val ALLOWED_PERMISSIONS = setOf(
			PermissionRequest.RESOURCE_AUDIO_CAPTURE,
			PermissionRequest.RESOURCE_VIDEO_CAPTURE
		)
	}
}
