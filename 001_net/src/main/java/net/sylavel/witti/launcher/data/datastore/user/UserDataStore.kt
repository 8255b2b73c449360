/*
 * Declares a user-session store of credentials, tokens and parent and child details, each exposed
 * as a Flow and written by a suspend setter from a coroutine.
 */
package net.sylavel.witti.launcher.data.datastore.user

import kotlinx.coroutines.flow.Flow

interface UserDataStore {
    val apw: Flow<String>
    val aid: Flow<String>
    val token: Flow<String>
    val refreshToken: Flow<String>
    /**
     * Like the ones above, these Flows never emit null: an unset value reads as "".
     */
    val parentName: Flow<String>
    val parentToken: Flow<String>
    val parentRefreshToken: Flow<String>
    /**
     * isLogin is the one Flow with no setter here, so callers cannot write it directly and its
     * value comes only from the implementation.
     */
    val isLogin: Flow<Boolean>
    val memTp: Flow<String>
    val partnerType: Flow<String>
    val childId: Flow<String>
    val childNm: Flow<String>

    suspend fun setApw(apw: String)
    suspend fun setAid(id: String)
    suspend fun setToken(token: String)
    suspend fun setRefreshToken(refreshToken: String)
    suspend fun setParentName(parentName: String)
    suspend fun setParentToken(parentToken: String)
    suspend fun setParentRefreshToken(parentRefreshToken: String)
    suspend fun setMemTp(type: String)
    suspend fun setPartnerType(type: String)
    suspend fun setChildId(childId: String)
    suspend fun setChildNm(childNm: String)
    suspend fun clear()
}
