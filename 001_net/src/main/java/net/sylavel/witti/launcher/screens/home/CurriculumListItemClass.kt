/*
 * Returns the concrete runtime class of a curriculum item, not the declared AllItem type.
 */
package net.sylavel.witti.launcher.screens.home

import kotlin.reflect.KClass
import net.sylavel.witti.launcher.data.curriculum.AllItem

internal object CurriculumListItemClass : (AllItem) -> KClass<out AllItem> {
    override fun invoke(it: AllItem): KClass<out AllItem> = it::class
}
