/*
 * Keeps a user's session values as string entries in a preferences DataStore, one key per value,
 * through the getValue and setValue helpers of BaseDataStore. Each value has a Flow read side,
 * built lazily once on first access with an empty string as its default, and a suspend setter that
 * writes to the same key. isLogin is derived from the token flow, and clear works on the whole
 * store at once.
 */
package net.sylavel.witti.launcher.data.datastore.user

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import net.sylavel.witti.launcher.data.datastore.BaseDataStore
import net.sylavel.witti.launcher.data.datastore.clear

class UserDataStoreImpl @Inject constructor(
    @ApplicationContext applicationContext: Context
) : BaseDataStore(applicationContext, NAME), UserDataStore {

    /**
     * Values are saved under these key strings. Renaming one, such as "refreshToken" or its parent
     * pair "parent_refreshToken", would leave values already saved under the old string unread.
     * Each key is created on first use.
     */
    private object Key {
        val TOKEN by lazy { stringPreferencesKey("token") }
        val REFRESH_TOKEN by lazy { stringPreferencesKey("refreshToken") }
        val PARENT_TOKEN by lazy { stringPreferencesKey("parent_token") }
        val PARENT_REFRESH_TOKEN by lazy { stringPreferencesKey("parent_refreshToken") }
        val A_ID by lazy { stringPreferencesKey("aid") }
        val A_PW by lazy { stringPreferencesKey("apw") }
        val PARENT_NAME by lazy { stringPreferencesKey("parent_name") }
        val CHILD_ID by lazy { stringPreferencesKey("child_id") }
        val CHILD_NAME by lazy { stringPreferencesKey("child_name") }
        val PARTNER_TYPE by lazy { stringPreferencesKey("partner_type") }
        val MEM_TP by lazy { stringPreferencesKey("mem_tp") }
    }

    // Logged in whenever a non-empty token is stored.
    @OptIn(ExperimentalCoroutinesApi::class)
    override val isLogin: Flow<Boolean> by lazy {
        // mapLatest drops an unfinished mapping when a newer token arrives, so only the latest
        // token decides the result. For example, "" gives false and "abc" gives true.
        token.mapLatest { it.isNotEmpty() }
    }

    /**
     * isLogin reads this same lazily built flow instead of building its own.
     */
    override val token: Flow<String> by lazy {
        getValue(Key.TOKEN, "")
    }

    override val refreshToken: Flow<String> by lazy {
        getValue(Key.REFRESH_TOKEN, "")
    }

    override val parentToken: Flow<String> by lazy {
        getValue(Key.PARENT_TOKEN,"")
    }

    override val parentRefreshToken: Flow<String> by lazy {
        getValue(Key.PARENT_REFRESH_TOKEN,"")
    }

    override val aid:Flow<String> by lazy {
        getValue(Key.A_ID,"")
    }

    override val apw:Flow<String> by lazy {
        getValue(Key.A_PW,"")
    }

    override val parentName:Flow<String> by lazy {
        getValue(Key.PARENT_NAME,"")
    }

    override val childId:Flow<String> by lazy {
        getValue(Key.CHILD_ID,"")
    }

    override val childNm:Flow<String> by lazy {
        getValue(Key.CHILD_NAME,"")
    }

    override val partnerType: Flow<String> by lazy {
        getValue(Key.PARTNER_TYPE, "")
    }

    override val memTp: Flow<String> by lazy {
        getValue(Key.MEM_TP, "")
    }

    /**
     * Writing an empty string here makes isLogin report false once the token flow emits the new
     * value.
     */
    override suspend fun setToken(value: String) {
        setValue(Key.TOKEN, value)
    }

    override suspend fun setRefreshToken(value: String) {
        setValue(Key.REFRESH_TOKEN, value)
    }

    override suspend fun setParentToken(value: String) {
        setValue(Key.PARENT_TOKEN, value)
    }

    override suspend fun setParentRefreshToken(value: String) {
        setValue(Key.PARENT_REFRESH_TOKEN, value)
    }

    override suspend fun setAid(value: String) {
        setValue(Key.A_ID, value)
    }

    override suspend fun setApw(value: String) {
        setValue(Key.A_PW, value)
    }

    override suspend fun setParentName(value: String) {
        setValue(Key.PARENT_NAME, value)
    }

    /**
     * Setters and readers are paired by key, not by their order in the file. setChildNm writes
     * CHILD_NAME, which childNm reads back.
     */
    override suspend fun setChildNm(value: String) {
        setValue(Key.CHILD_NAME, value)
    }

    override suspend fun setChildId(value: String) {
        setValue(Key.CHILD_ID, value)
    }

    override suspend fun setPartnerType(type: String) {
        setValue(Key.PARTNER_TYPE, type)
    }

    override suspend fun setMemTp(type: String) {
        setValue(Key.MEM_TP, type)
    }

    /**
     * Works on the whole dataStore inherited from BaseDataStore rather than on one key. No setter
     * here removes a single entry.
     */
    override suspend fun clear() {
        dataStore.clear()
    }

    companion object {
        /**
         * Passed to BaseDataStore's constructor along with the application context. The getValue,
         * setValue and dataStore used above all come from that base.
         */
        const val NAME = "user-ds"
    }
}
