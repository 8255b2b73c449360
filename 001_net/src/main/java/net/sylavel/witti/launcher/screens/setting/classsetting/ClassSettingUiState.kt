/*
 * Immutable screen state whose defaults start loading and locked, not refreshing, with no children
 * and a default ChildInfo selected.
 */
package net.sylavel.witti.launcher.screens.setting.classsetting

import net.sylavel.witti.launcher.data.user.ChildInfo

data class ClassSettingUiState (
    val isLoading: Boolean = true,
    val isScreenLock: Boolean = true,
    val isRefreshing: Boolean = false,
    val parentNm: String = "",
    val childList: List<ChildInfo> = listOf(),
    val selectedChild: ChildInfo = ChildInfo(),
    )
