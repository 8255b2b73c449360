/*
 * Declares a device-settings store: each setting is read as a Flow and written through a matching
 * suspend setter, so readers observe values while writes run inside a coroutine. Setters pair with
 * Flows one to one, and clear() is the only function without a parameter.
 */
package net.sylavel.witti.launcher.data.datastore.device

import kotlinx.coroutines.flow.Flow

interface DeviceDataStore {
    val limitHour: Flow<Int>
    val limitTime: Flow<Long>
    val expirationTime: Flow<Long>
    val powerSavingMode: Flow<Boolean>
    val safeNumber: Flow<String>
    val currentDate: Flow<String>
    val enabledLimitTime: Flow<Boolean>
    val enabledSafeNumber: Flow<Boolean>
    /**
     * Kept apart from enabledLimitTime; nothing in this interface ties the two flags together.
     */
    val disableLimitTimePopup: Flow<Boolean>
    val showTodayMissionGuide: Flow<Boolean>
    val enableTodayMissionSkip: Flow<Boolean>
    suspend fun setLimitHour(hour: Int)
    suspend fun setLimitTime(time: Long)
    suspend fun setExpirationTime(expirationTime: Long)
    suspend fun setPowerSavingMode(enable: Boolean)
    suspend fun setSafeNumber(safeNumber: String)
    suspend fun setCurrentDate(date: String)
    suspend fun setEnabledLimitTime(enable: Boolean)
    suspend fun setEnabledSafeNumber(enable: Boolean)
    suspend fun setDisableLimitTimePopup(enable: Boolean)
    suspend fun setShowTodayMissionGuide(show: Boolean)
    suspend fun setEnableTodayMissionSkip(enable: Boolean)
    suspend fun clear()
}
