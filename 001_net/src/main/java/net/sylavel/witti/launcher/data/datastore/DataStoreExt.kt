/*
 * Read and write helpers over a Preferences DataStore; lists are kept as one JSON string under a
 * String key, and every read is a flow that emits again whenever the store changes.
 */
package net.sylavel.witti.launcher.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

fun <T> DataStore<Preferences>.getValue(key: Preferences.Key<T>, defaultValue: T): Flow<T> =
    data.map { preferences -> preferences[key] ?: defaultValue }

suspend fun <T> DataStore<Preferences>.setValue(key: Preferences.Key<T>, value: T) {
    edit { preferences -> preferences[key] = value }
}

suspend fun <T> DataStore<Preferences>.setListValue(key: Preferences.Key<String>, value: List<T>, serializer: KSerializer<T>) {
    // This uses the library's default Json, not defaultJson, so getListValue must decode with the
    // same serializer.
    edit { preferences -> preferences[key] = Json.encodeToString(ListSerializer(serializer), value) }
}

/**
 * An absent key gives an empty list, and a stored string that fails to decode throws inside the
 * flow.
 */
fun <T> DataStore<Preferences>.getListValue(key: Preferences.Key<String>, serializer: KSerializer<T>): Flow<List<T>> =
    data.map { preferences ->
        preferences[key]?.let { Json.decodeFromString(ListSerializer(serializer), it) } ?: emptyList()
    }

suspend fun DataStore<Preferences>.clear() {
    edit { preferences -> preferences.clear() }
}
