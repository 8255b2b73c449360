package net.sylavel.witti.launcher.screens.home

/**
 * Replaces only selectedCurriculumType. All other fields are kept.
 */
class CurriculumTypeUpdate(private val curriculumType: CurriculumType) : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        return state.copy(
            selectedCurriculumType = curriculumType,
        )
    }

}
