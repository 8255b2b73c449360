/*
 * Checks the network before opening a web view. Offline, it shows the network error popup and
 * registers itself for retry. Online, it hides the popup and stores navigation arguments built
 * from the item and the current UI state. A null item leaves cd, curtniSeq and itemCd null.
 */
package net.sylavel.witti.launcher.screens.home

import android.content.Context
import kotlinx.coroutines.flow.first
import net.sylavel.witti.launcher.data.curriculum.AllItem
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.screens.webview.WebViewType
import net.sylavel.witti.launcher.ui.navigation.AppDestinations
import net.sylavel.witti.launcher.util.network.NetworkCheck

suspend fun HomeViewModel.checkWebView(context: Context, item: AllItem?, type: WebViewType) {
    if (!NetworkCheck.isConnectedNetwork(context)) {
        ErrorPopupEventBus.networkErrorPopupEventApply.emit(
            true,
        )
        // The retry repeats the call with the same context, item and type, so the network check
        // runs again before any arguments are built.
        registerRetry { checkWebView(context, item, type) }
        return
    }

    ErrorPopupEventBus.networkErrorPopupEventApply.emit(
        false,
    )
    // Build the web view arguments from the item and the current curriculum state
    setWebViewArgs(
        AppDestinations.WebView(
            item?.cd,
            uiState.value.curriculumTp,
            uiState.value.childAge,
            userDataStore.childId.first(),
            uiState.value.month,
            uiState.value.week,
            type,
            uiState.value.parentTp,
            item?.curtniSeq,
            item?.itemCd,
        ),
    )
}
