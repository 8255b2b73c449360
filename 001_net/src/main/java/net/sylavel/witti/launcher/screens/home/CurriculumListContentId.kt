/*
 * Returns an item's content id, or an empty string when it is null.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.data.curriculum.AllItem

internal object CurriculumListContentId : (AllItem) -> String {
    override fun invoke(it: AllItem): String = it.contentId ?: ""
}
