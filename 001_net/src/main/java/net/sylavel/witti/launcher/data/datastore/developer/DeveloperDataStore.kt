/*
 * Developer settings contract: each Boolean setting is read as a Flow and written by a suspending
 * setter, and clear resets them together.
 */
package net.sylavel.witti.launcher.data.datastore.developer

import kotlinx.coroutines.flow.Flow

interface DeveloperDataStore {

    suspend fun clear()

    val enabledDeveloperMode: Flow<Boolean>
    suspend fun setEnabledDeveloperMode(enable: Boolean)

    val enabledSystemBar: Flow<Boolean>
    suspend fun setEnabledSystemBar(enable: Boolean)

    val enabledNavigationButtonClick: Flow<Boolean>
    suspend fun setEnabledNavigationButtonClick(enable: Boolean)
}
