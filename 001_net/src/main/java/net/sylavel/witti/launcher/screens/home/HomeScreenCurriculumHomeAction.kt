/*
 * Maps the curriculum type fixed at construction to its web view home and passes that to
 * moveWebViewHome.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.screens.webview.WebViewType

internal class HomeScreenCurriculumHomeAction(
    private val type: CurriculumType,
    private val moveWebViewHome: (WebViewType) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Types other than TV, MEW and BOOK do nothing when invoked.
        when (type) {
            CurriculumType.TV -> moveWebViewHome(WebViewType.TV_HOME)
            CurriculumType.MEW -> moveWebViewHome(WebViewType.MEW_HOME)
            CurriculumType.BOOK -> moveWebViewHome(WebViewType.LIBRARY_HOME)
            else -> Unit
        }
    }
}
