/*
 * Stores device-level settings in a Preferences DataStore and exposes each one as a Flow paired
 * with a suspend setter. Reads go through BaseDataStore.getValue with a key and a fixed default,
 * and writes go through setValue with the same key. Each key and each flow is created lazily on
 * first access. clear empties the whole store that this class shares with BaseDataStore.
 */
package net.sylavel.witti.launcher.data.datastore.device

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import net.sylavel.witti.launcher.data.datastore.BaseDataStore
import net.sylavel.witti.launcher.data.datastore.clear

/**
 * Hilt injects the application context, which goes to BaseDataStore together with NAME to open
 * this store.
 */
class DeviceDataStoreImpl @Inject constructor(
    @ApplicationContext applicationContext: Context
) : BaseDataStore(applicationContext, NAME), DeviceDataStore {
    /**
     * These key strings are the identifiers kept on disk, so renaming or re-casing one leaves any
     * value saved under the old spelling unreadable through the new key.
     */
    private object Key {
        val SAFE_NUMBER by lazy { stringPreferencesKey("safe_number") }

        /**
         * The capital N is part of the stored key and must stay as written to keep reading saved
         * values.
         */
        val ENABLED_SAFE_NUMBER by lazy { booleanPreferencesKey("enabled_safe_Number") }

        val ENABLED_LIMIT_TIME by lazy { booleanPreferencesKey("enabled_limit_time") }

        val DISABLE_LIMIT_TIME_POPUP by lazy { booleanPreferencesKey("disable_limit_time_popup") }

        val LIMIT_HOUR by lazy { intPreferencesKey("limit_hour") }

        val LIMIT_TIME by lazy { longPreferencesKey("limit_time") }

        val CURRENT_DATE by lazy { stringPreferencesKey("current_date") }

        /**
         * Unlike the other keys, this stored name is upper case and has to stay exactly as
         * spelled.
         */
        val EXPIRATION_TIME by lazy { longPreferencesKey("EXPIRATION_TIME") }

        val POWER_SAVING_MODE by lazy { booleanPreferencesKey("power_saving_mode") }

        val SHOW_TODAY_MISSION_GUIDE by lazy { booleanPreferencesKey("show_today_mission_guide") }

        val ENABLE_TODAY_MISSION_SKIP by lazy { booleanPreferencesKey("enable_today_mission_skip") }
    }

    /**
     * The number is a String, and the default passed to getValue is an empty string.
     */
    override val safeNumber: Flow<String> by lazy { getValue(Key.SAFE_NUMBER, "") }

    override val enabledSafeNumber: Flow<Boolean> by lazy {
        getValue(Key.ENABLED_SAFE_NUMBER, false)
    }

    override val enabledLimitTime: Flow<Boolean> by lazy {
        getValue(Key.ENABLED_LIMIT_TIME, false)
    }

    override val disableLimitTimePopup: Flow<Boolean> by lazy {
        getValue(Key.DISABLE_LIMIT_TIME_POPUP, false)
    }

    /**
     * The hour and time values come with default 0 and are stored without range checks, so any Int
     * or Long the setters receive is persisted as given.
     */
    override val limitHour: Flow<Int> by lazy { getValue(Key.LIMIT_HOUR, 0) }

    override val limitTime: Flow<Long> by lazy { getValue(Key.LIMIT_TIME, 0L) }

    override val currentDate: Flow<String> by lazy { getValue(Key.CURRENT_DATE, "") }

    override val expirationTime: Flow<Long> by lazy { getValue(Key.EXPIRATION_TIME, 0L) }

    override val powerSavingMode: Flow<Boolean> by lazy { getValue(Key.POWER_SAVING_MODE, false) }

    /**
     * Of all the flows, only this one has true as its default.
     */
    override val showTodayMissionGuide: Flow<Boolean> by lazy { getValue(Key.SHOW_TODAY_MISSION_GUIDE, true) }

    override val enableTodayMissionSkip: Flow<Boolean> by lazy { getValue(Key.ENABLE_TODAY_MISSION_SKIP, false) }

    override suspend fun setSafeNumber(number: String) {
        setValue(Key.SAFE_NUMBER, number)
    }

    override suspend fun setEnabledSafeNumber(enable: Boolean) {
        setValue(Key.ENABLED_SAFE_NUMBER, enable)
    }

    override suspend fun setEnabledLimitTime(enable: Boolean) {
        setValue(Key.ENABLED_LIMIT_TIME, enable)
    }

    override suspend fun setDisableLimitTimePopup(enable: Boolean) {
        setValue(Key.DISABLE_LIMIT_TIME_POPUP, enable)
    }

    override suspend fun setLimitHour(hour: Int) {
        setValue(Key.LIMIT_HOUR, hour)
    }

    override suspend fun setLimitTime(time: Long) {
        setValue(Key.LIMIT_TIME, time)
    }

    override suspend fun setCurrentDate(date: String) {
        setValue(Key.CURRENT_DATE, date)
    }

    override suspend fun setExpirationTime(time: Long) {
        setValue(Key.EXPIRATION_TIME, time)
    }

    override suspend fun setPowerSavingMode(enable: Boolean) {
        setValue(Key.POWER_SAVING_MODE, enable)
    }

    override suspend fun setShowTodayMissionGuide(show: Boolean) {
        setValue(Key.SHOW_TODAY_MISSION_GUIDE, show)
    }

    override suspend fun setEnableTodayMissionSkip(enable: Boolean) {
        setValue(Key.ENABLE_TODAY_MISSION_SKIP, enable)
    }

    /**
     * The clear extension imported from the datastore package acts on BaseDataStore's dataStore,
     * which holds every key in Key.
     */
    override suspend fun clear() {
        dataStore.clear()
    }

    companion object {
        /**
         * The constructor passes this name to BaseDataStore to identify this store.
         */
        const val NAME = "device-ds"
    }
}
