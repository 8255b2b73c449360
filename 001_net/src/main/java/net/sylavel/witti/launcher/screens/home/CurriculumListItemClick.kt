/*
 * Captures one item and, when invoked with no arguments, passes it to moveWebView.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.data.curriculum.AllItem

internal class CurriculumListItemClick(
    private val moveWebView: (AllItem) -> Unit,
    private val item: AllItem,
) : () -> Unit {
    override fun invoke() {
        moveWebView(item)
    }
}
