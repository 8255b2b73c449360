/*
 * Wraps a Preferences DataStore kept in a file called name, and forwards typed single-value and
 * list reads and writes to DataStore extension functions of the same names. Subclasses supply the
 * file name and their own keys.
 */
package net.sylavel.witti.launcher.data.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.serialization.KSerializer

open class BaseDataStore (applicationContext: Context, val name: String) {

    val Context.dataStore by preferencesDataStore(name)

    /**
     * Resolved once at construction through the extension above, so every accessor below works on
     * this one instance.
     */
    val dataStore: DataStore<Preferences> = applicationContext.dataStore

    fun <T> getValue(key: Preferences.Key<T>, defaultValue: T) =
        dataStore.getValue(key, defaultValue)

    suspend fun <T> setValue(key: Preferences.Key<T>, value: T) =
        dataStore.setValue(key, value)

    suspend fun <T> setListValue(key: Preferences.Key<String>, value: List<T>, serializer: KSerializer<T>) =
        dataStore.setListValue(key, value, serializer)

    fun <T> getListValue(key: Preferences.Key<String>, serializer: KSerializer<T>) =
        dataStore.getListValue(key, serializer)
}
