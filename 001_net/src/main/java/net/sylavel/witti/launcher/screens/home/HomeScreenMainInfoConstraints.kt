/*
 * Links all four edges to the parent, which centers the composable whenever it is smaller than its
 * parent.
 */
package net.sylavel.witti.launcher.screens.home

import androidx.constraintlayout.compose.ConstrainScope

internal object HomeScreenMainInfoConstraints : (ConstrainScope) -> Unit {
    override fun invoke(mainInfo: ConstrainScope) {
        with(mainInfo) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
