/*
 * Stores developer settings in the developer-ds Preferences file through BaseDataStore. Each
 * setting maps to one Boolean key in the private Key object. Reads are Flows from getValue that
 * default to false, writes go through setValue, and clear empties the whole file.
 */
package net.sylavel.witti.launcher.data.datastore.developer

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import net.sylavel.witti.launcher.data.datastore.BaseDataStore

class DeveloperDataStoreImpl @Inject constructor(
    @ApplicationContext applicationContext: Context
) : BaseDataStore(applicationContext, NAME), DeveloperDataStore {

    companion object {
        const val NAME = "developer-ds"
    }
    /**
     * Keys are built on first use. Their string names are what the file stores, so renaming one
     * orphans the saved value.
     */
    private object Key {
        val ENABLED_DEVELOPER_MODE by lazy {
            booleanPreferencesKey("enabled_developer_mode")
        }
        val ENABLED_SYSTEM_BAR by lazy {
            booleanPreferencesKey("enabled_system_bar")
        }
        val ENABLED_NAVIGATION_BUTTON_CLICK by lazy {
            booleanPreferencesKey("enabled_navigation_button_click")
        }
    }

    /**
     * Built once on first access, so every caller gets the same Flow; a missing key reads as
     * false.
     */
    override val enabledDeveloperMode by lazy {
        getValue(Key.ENABLED_DEVELOPER_MODE, false)
    }

    override val enabledSystemBar by lazy {
        getValue(Key.ENABLED_SYSTEM_BAR, false)
    }

    override val enabledNavigationButtonClick by lazy {
        getValue(Key.ENABLED_NAVIGATION_BUTTON_CLICK, false)
    }

    override suspend fun setEnabledDeveloperMode(enable: Boolean) =
        setValue(Key.ENABLED_DEVELOPER_MODE, enable)

    override suspend fun setEnabledSystemBar(enable: Boolean) =
        setValue(Key.ENABLED_SYSTEM_BAR, enable)

    override suspend fun setEnabledNavigationButtonClick(enable: Boolean) =
        setValue(Key.ENABLED_NAVIGATION_BUTTON_CLICK, enable)

    // Removes every stored developer preference
    override suspend fun clear() {
        // edit applies the block as one transaction, so every key in this file goes at once and
        // the Flows above then emit false.
        dataStore.edit { preferences -> preferences.clear() }
    }
}
