package net.sylavel.witti.launcher.screens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.theme.tmoney

// Part of the home screen: the Curriculum composable, which shows the curriculum choices
// in a row and reports the one that is tapped. CurriculumType is declared elsewhere in this package.
@Composable
private fun Curriculum(
    selectedCurriculumType: CurriculumType,
    onClickCurriculumType: (CurriculumType) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = convertPxToDpWidth(408)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // There is one column per entry, in declaration order. Adding an entry narrows all the
        // columns inside the fixed 408px side padding.
        CurriculumType.entries.forEach { curriculumType ->
            val isSelected = curriculumType == selectedCurriculumType

            // With weight(1f), every column gets an equal share of the row's width, whatever the
            // title length.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .click {
                        // This fires on every tap, including one on the choice already selected.
                        // It never changes the selection itself: the image only switches when the
                        // caller passes back a new selectedCurriculumType.
                        onClickCurriculumType(curriculumType)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(
                        if (isSelected) {
                            // painterResource treats selected and unSelected as resource IDs, so
                            // both must be drawables.
                            curriculumType.selected
                        } else {
                            curriculumType.unSelected
                        }

                    ),
                    contentDescription = null,
                    modifier = Modifier.size(
                        width = convertPxToDpWidth(160),
                        height = convertPxToDpHeight(152)
                    )
                )
                SpacerHeight(height = convertPxToDpHeight(8))
                // fillMaxWidth lets TextAlign.Center centre the title within its column.
                Text(
                    text = curriculumType.title,
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_5F5F5F),
                        fontSize = convertPxToSpScaled(28),
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
