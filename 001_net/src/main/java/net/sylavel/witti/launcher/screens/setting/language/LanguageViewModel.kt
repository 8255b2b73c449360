/*
 * Tracks which country the language screen has selected and applies a chosen locale to the device.
 * State lives in a private MutableStateFlow exposed as a read-only StateFlow, and updateUiState
 * calls launched in viewModelScope replace it with copies. On creation, the selection follows the
 * device language, and a click sets the selection before trying to change the system locale.
 */
package net.sylavel.witti.launcher.screens.setting.language

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.App
import net.sylavel.witti.launcher.api.UserServiceRepo
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.KioskUtil
import net.sylavel.witti.launcher.util.updateUiState
import net.sylavel.witti.launcher.utils.manager.MdmManager

class LanguageViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val userServiceRepo: UserServiceRepo,
    val userDataStore: UserDataStore
) : ViewModel(), HasUiState<LanguageSettingUiState> {

    private val _uiState = MutableStateFlow(LanguageSettingUiState())
    override val uiState: StateFlow<LanguageSettingUiState> = _uiState

    init {
        // Read once at construction, so the initial selection reflects the locale at that moment
        // only.
        val language = Locale.getDefault().language
        viewModelScope.launch {
            updateUiState {
                // 기기의 언어설정에 따라 국기 설정
                val selectedCountry = Country.entries.find { it.language == language } ?: Country.KOREA
                copy(
                    selectedCountry = selectedCountry
                )
            }
        }
    }

    fun onClickCountry(country: Country) {
        viewModelScope.launch {
            updateUiState {
                copy(
                    selectedCountry = country
                )
            }
        }
        // The selection in UI state changes even when the device locale is left unchanged below.
        toggleLanguage(country)
    }

    private fun toggleLanguage(country: Country) {
        val isMdm = MdmManager.isMdmActive(App.context)
        if (isMdm) { // Device Owner 권한이 부여되었을 때만 기기 언어 설정
            // Passes both codes of the entry, for example "ko" and "KR" for KOREA.
            KioskUtil.changeSystemLocale(country.language, country.country)
        }
    }
}
