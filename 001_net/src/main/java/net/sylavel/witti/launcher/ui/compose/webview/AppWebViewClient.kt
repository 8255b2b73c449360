package net.sylavel.witti.launcher.ui.compose.webview

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class AppWebViewClient(
	val onPageFinished: (() -> Unit)? = null,
	val onPageStarted: (() -> Unit)? = null
) : WebViewClient() {
	override fun onPageStarted(
		view: WebView?,
		url: String?,
		favicon: Bitmap?,
		) {
		super.onPageStarted(view, url, favicon)
		onPageStarted?.invoke()
	}
	override fun onPageFinished(
		view: WebView?,
		url: String?,
		) {
		super.onPageFinished(view, url)
		onPageFinished?.invoke()
	}
	override fun shouldOverrideUrlLoading(
		view: WebView?,
		request: WebResourceRequest?
	): Boolean {
		val url = request?.url?.toString()
		val context = view?.context
		if (context == null) {
			return super.shouldOverrideUrlLoading(view, request)
		}
		// When a context is present, the link is loaded here, in this same WebView with its bridge
		// and clients. Only a null context falls back to the default handling.
		url?.let { view?.loadUrl(it) }
		return true
	}

}
