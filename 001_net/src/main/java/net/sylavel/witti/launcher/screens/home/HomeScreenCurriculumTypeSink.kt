/*
 * Accepts a curriculum type and ignores it, a no-op callback.
 */
package net.sylavel.witti.launcher.screens.home

internal object HomeScreenCurriculumTypeSink : (CurriculumType) -> Unit {
    override fun invoke(type: CurriculumType) {}
}
