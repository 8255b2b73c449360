/*
 * Accepts an AllItem and ignores it, a no-op callback.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.data.curriculum.AllItem

internal object HomeScreenAllItemSink : (AllItem) -> Unit {
    override fun invoke(allItem: AllItem) {}
}
