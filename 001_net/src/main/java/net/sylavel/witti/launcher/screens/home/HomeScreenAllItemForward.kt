/*
 * Wraps a callback so that any AllItem passed in goes unchanged to checkWebView.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.data.curriculum.AllItem

internal class HomeScreenAllItemForward(
    private val checkWebView: (AllItem) -> Unit,
) : (AllItem) -> Unit {
    override fun invoke(allItem: AllItem) {
        checkWebView(allItem)
    }
}
