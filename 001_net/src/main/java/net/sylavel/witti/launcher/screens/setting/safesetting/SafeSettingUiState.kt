package net.sylavel.witti.launcher.screens.setting.safesetting

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import net.sylavel.witti.launcher.dialog.list.ListDialogItemUiState
import net.sylavel.witti.launcher.dialog.safeNumberDialog.SafeNumberDialogUiState

/**
 * 화면의 UI 상태를 나타내는 데이터 클래스
 *
 * @property isLoading 데이터 로딩 중 여부
 * @property isScreenLock 화면 잠금 설정 상태
 * @property isRefreshing 새로고침 중 여부
 */
data class SafeSettingUiState(
    val isLoading: Boolean = false,

    val isScreenLock: Boolean = false,

    val isRefreshing: Boolean = false,

    val safeNumberEnabled: Boolean = false,

    val enabledLimitTime: Boolean = false,

    val limitHour: Int = 0,

    val showLimitTimeDialog: Boolean = false,
    val showSafeNumberDialog: Boolean = false,

    val safeNumberDialogUiState: SafeNumberDialogUiState = SafeNumberDialogUiState(),
    val limitTimeSettingItems: ImmutableList<ListDialogItemUiState> = (1..12).map { ListDialogItemUiState(it, "${it}시간") }.toImmutableList()
)
