/*
 * Adapts a per-item contentType function to an index-based one by looking the item up in items.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.data.curriculum.AllItem

class CurriculumListItemContentType(
    private val contentType: (AllItem) -> Any?,
    private val items: List<AllItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
