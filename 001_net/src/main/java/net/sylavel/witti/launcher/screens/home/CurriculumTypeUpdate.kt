package net.sylavel.witti.launcher.screens.home

/**
 * Replaces only curriculumType. All other fields are kept.
 */
class CurriculumTypeUpdate(private val curriculumType: CurriculumType) : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        return state.copy(
            curriculumType = curriculumType,
        )
    }

}
