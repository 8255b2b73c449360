/*
 * Two composable lambdas with a LazyItemScope receiver each draw one decorative drawable in a box
 * sized by convertPxToDpHeight from fixed pixel values; they share no state.
 */
package net.sylavel.witti.launcher.screens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight

/**
 * ImageVector.vectorResource parses the drawable as a vector, so home_star must be a vector
 * drawable, not a bitmap.
 */
internal val homeStarItem: @Composable LazyItemScope.() -> Unit = {
    // Both dimensions are scaled by screen height
    val modifier = Modifier.size(
        width = convertPxToDpHeight(52),
        height = convertPxToDpHeight(191)
    )

    Image(
        imageVector = ImageVector.vectorResource(id = R.drawable.home_star),
        contentDescription = null,
        modifier = modifier,
    )
}

/**
 * painterResource takes raster or vector drawables. Width 250 also uses the height conversion, as
 * in homeStarItem.
 */
internal val homeTempImageItem: @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier.size(
        width = convertPxToDpHeight(250),
        height = convertPxToDpHeight(300)
    )

    Image(
        painter = painterResource(id = R.drawable.home_temp_img),
        contentDescription = null,
        modifier = modifier,
    )
}
