package net.sylavel.witti.launcher.screens.home

import androidx.annotation.DrawableRes
import net.sylavel.witti.launcher.R

/**
 * The curriculum tabs of Home, in their order on screen; the titles are the service names that
 * MissionItem.comTypeNm carries.
 */
enum class CurriculumType(@DrawableRes val selected: Int, @DrawableRes val unSelected: Int, val title: String) {
    ALL(R.drawable.btn_all_hover, R.drawable.btn_all, "전체"),
    BOOK(R.drawable.btn_booktable_hover, R.drawable.btn_booktable, "도서관"),
    ARAM(R.drawable.btn_aramtable_hover, R.drawable.btn_aramtable, "아람어스"),
    MEW(R.drawable.btn_mew_hover, R.drawable.btn_mew, "MEW"),
    TV(R.drawable.btn_tvtable_hover, R.drawable.btn_tvtable, "위티TV")
}
