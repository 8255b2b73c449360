/*
 * Reruns the curriculum load by calling curriculum() on the view model.
 */
package net.sylavel.witti.launcher.screens.home

suspend fun HomeViewModel.retryCurriculum() {
    curriculum()
}
