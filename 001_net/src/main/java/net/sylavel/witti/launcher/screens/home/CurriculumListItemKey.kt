/*
 * Turns an item key function into an index lookup. An out-of-range index throws.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.data.curriculum.AllItem

class CurriculumListItemKey(
    private val key: (AllItem) -> Any?,
    private val items: List<AllItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
