/*
 * Draws one curriculum list entry as a rounded, cropped thumbnail with an optional completion
 * badge over its top-left corner. The item is picked from items by index. Tapping the thumbnail,
 * through throttleClickable, passes that item to moveWebView.
 */
package net.sylavel.witti.launcher.screens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.data.curriculum.AllItem
import net.sylavel.witti.launcher.ui.compose.appImage.AppImage
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.wittilauncher.ui.compose.click.throttleClickable

@Composable
fun LazyItemScope.CurriculumListItemContent(
    items: List<AllItem>,
    moveWebView: (AllItem) -> Unit,
    index: Int,
) {
    // Throws IndexOutOfBoundsException when index lies outside items, so callers must index the
    // same list they pass.
    val item = items[index]
    Box(contentAlignment = Alignment.TopStart) {
        // Both dimensions go through convertPxToDpHeight, and a 32 px corner radius is used. A
        // null size falls back to 0, and a null thumbnailUrl becomes an empty string for AppImage.
        Modifier
            .throttleClickable {
                moveWebView(item)
            }.size(
                width = (item.thumbnailWidth ?: 0).convertPxToDpHeight(),
                height = (item.thumbnailHeight ?: 0).convertPxToDpHeight(),
            ).clip(RoundedCornerShape(32.convertPxToDpHeight()))
            .let { imageModifier ->
                AppImage(
                    imageModifier,
                    item.thumbnailUrl ?: "",
                    contentScale = ContentScale.Crop,
                    contentDescription = item.name,
                )
            }

        // Completion badge shown over the thumbnail's top-left corner
        item.completeYn?.let {
            // A null completeYn draws no badge. True selects today_clear and false selects
            // today_study, each with a matching content description.
            val todayIcon = if (it) R.drawable.today_clear else R.drawable.today_study
            // The -30 px and -40 px offsets shift the 80 px badge up and left of the TopStart
            // corner.
            Image(
                painter = painterResource(todayIcon),
                modifier =
                    Modifier
                        .offset(x = (-30).convertPxToDpWidth(), y = (-40).convertPxToDpHeight())
                        .size(80.convertPxToDpWidth()),
                contentDescription = if (it) "완료" else "미완료",
            )
        }
    }
}
