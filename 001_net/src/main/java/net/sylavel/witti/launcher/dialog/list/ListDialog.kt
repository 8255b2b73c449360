/*
 * Shows a modal single-choice list: a header, a scrollable list of rows with a scrollbar drawn
 * over it, and cancel and confirm buttons. ListDialog holds the pending choice in local state and
 * passes it down to Items and Item, which send taps back through onClick. Nothing reaches the
 * caller until the confirm button hands the choice to onConfirm. The selected row reports its
 * measured height upward through onHeight, and a delayed effect reads that height to scroll the
 * chosen row toward the middle of the list. Rows are matched to the choice by id, never by name.
 */
package net.sylavel.witti.launcher.dialog.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.button.AppTextButton
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.dialog.AppDialog
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.scrollbar.AnimatedLazyScrollbar
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.nanumsquare
import net.sylavel.witti.launcher.ui.theme.tmoney

/**
 * When currentSelectedItem is null the first item is preselected, so items must not be empty in
 * that case, since first() throws NoSuchElementException on an empty list. margin defaults to a
 * horizontal inset converted from 527 px.
 */
@Composable
fun ListDialog(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String = "",
    items: ImmutableList<ListDialogItemUiState>,
    onDismiss: () -> Unit,
    currentSelectedItem: ListDialogItemUiState? = null,
    onConfirm: (ListDialogItemUiState) -> Unit,
    margin: PaddingValues = PaddingValues(
        horizontal = convertPxToDpWidth(527),
    ),
) {

    // Keyed on items and currentSelectedItem, so a new list or a new preselection from the caller
    // discards any choice the user made but has not confirmed. The pending choice may be an object
    // that is not in items; only its id has to match a row.
    val selectedItem = remember(items, currentSelectedItem) { mutableStateOf(currentSelectedItem ?: items.first()) }

    // Remembered without keys, so the scroll position survives a change of items, and the effect
    // below scrolls from wherever the list already is.
    val scrollState: LazyListState = remember { LazyListState() }

    val density = LocalDensity.current

    // Height in pixels of the selected row, written by Item through onHeight. It stays 0 until
    // that row has been laid out, and then the centering offset below is half the list height
    // alone.
    val selectedItemHeightPx = remember { mutableIntStateOf(0) }

    // Must match the height given to the Box around the list, because the centering offset treats
    // this as the viewport height.
    val listHeight = convertPxToDpHeight(421)

    // Keyed only on items, so tapping another row never scrolls. The scroll runs on first
    // composition and again whenever a new list arrives.
    LaunchedEffect(items) {

        // Waits so the list can lay out and the selected row can report its height before the
        // offset is computed.
        delay(300)

        // Looks up by id because the selection may be a different object from the list entry.
        // Example: with a list 300 px tall and a selected row 80 px tall, the offset is -(150 -
        // 40) = -110. The row's top then lands 110 px below the viewport top, so its middle sits
        // at 150 px.
        val index = items.indexOfFirst { it.id == selectedItem.value.id }

        // Scroll so that the selected item sits in the middle of the list viewport; a selection
        // missing from the list leaves the scroll where it is.
        if (index >= 0) scrollState.animateScrollToItem(
            index,
            -((with(density) { listHeight.toPx() } / 2) - (selectedItemHeightPx.intValue / 2)).toInt()
        )

    }


    AppDialog(
        modifier = modifier,
        onDismiss = onDismiss,
        margin = margin,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = colorResource(id = R.color.color_F9F9F9))
                .padding(
                    horizontal = convertPxToDpWidth(130),
                    vertical = convertPxToDpHeight(62),
                )

        ) {

            Header(
                title = title,
                subtitle = subtitle,
            )

            SpacerHeight(
                height = convertPxToDpHeight(52),
            )

            // The scrollbar is drawn over the right edge of the list inside the same fixed-height
            // Box and reads the same scroll state, so it takes no width from the rows.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(convertPxToDpHeight(421)),
            ) {

                // A tap only replaces the pending choice. onHeight stores the height of whichever
                // row is selected now, so after a tap the stored height comes from the newly
                // selected row.
                Items(
                    modifier = Modifier.fillMaxWidth(),
                    items = items,
                    onClick = {
                        selectedItem.value = it
                    },
                    selectedItem = selectedItem.value,
                    scrollState = scrollState,
                    onHeight = { height ->
                        selectedItemHeightPx.intValue = height
                    }
                )

                AnimatedLazyScrollbar(
                    modifier = Modifier
                        .align(Alignment.CenterEnd),
                    scrollState = scrollState,
                    thumbHeight = convertPxToDpHeight(190),
                    thumbWidth = convertPxToDpWidth(10),
                    trackColor = colorResource(id = R.color.transparent),
                    thumbColor = colorResource(id = R.color.color_A3A3A3),
                    railShape = RoundedCornerShape(0.dp),
                    thumbShape = RoundedCornerShape(0.dp),
                )

            }

            SpacerHeight(
                height = convertPxToDpHeight(52),
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = convertPxToDpWidth(95),
                        vertical = 0.dp,
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // Cancel calls only onDismiss, so the pending choice is dropped without reaching
                // onConfirm.
                Button(
                    modifier = Modifier
                        .weight(1f),
                    text = "취소",
                    onClick = {
                        onDismiss()
                    },
                    backgroundColor = colorResource(id = R.color.color_DFE2EC),
                    textColor = colorResource(id = R.color.color_5D5D5D)
                )

                SpacerWidth(
                    width = convertPxToDpWidth(56),
                )

                // Confirm reports the pending choice before dismissing. If the user never tapped a
                // row, this is currentSelectedItem as passed in, or the first item.
                Button(
                    modifier = Modifier
                        .weight(1f),
                    text = "확인",
                    onClick = {
                        onConfirm(selectedItem.value)
                        onDismiss()
                    },
                    backgroundColor = colorResource(id = R.color.color_7543FF),
                    textColor = colorResource(id = R.color.white)
                )

            }

        }

    }

}

@Composable
private fun Header(
    title: String,
    subtitle: String,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier,
            text = title,
            color = colorResource(id = R.color.color_6F7885),
            fontSize = convertPxToSpScaled(24),
            fontWeight = FontWeight.W700,
            fontFamily = nanumsquare,
            textAlign = TextAlign.Center,
        )

        SpacerHeight(
            height = convertPxToDpHeight(16),
        )

        Text(
            modifier = Modifier,
            text = subtitle,
            color = colorResource(id = R.color.color_575757),
            fontSize = convertPxToSpScaled(32),
            fontWeight = FontWeight.W800,
            letterSpacing = (-0.5).sp,
            fontFamily = nanumsquare,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Lazily composes one Item per entry. Keys are the ids, so ids must be unique, because LazyColumn
 * throws when a key repeats. The single contentType lets any row reuse another row's composition
 * while scrolling.
 */
@Composable
private fun Items(
    modifier: Modifier,
    items: ImmutableList<ListDialogItemUiState>,
    onClick: (ListDialogItemUiState) -> Unit,
    selectedItem: ListDialogItemUiState? = null,
    scrollState: LazyListState,
    onHeight: (Int) -> Unit,
) {

    LazyColumn(
        modifier = modifier,
        state = scrollState,
    ) {
        items(
            items = items,
            key = { item ->
                item.id
            },
            contentType = {
                "ListDialogItem"
            },
        ) { item ->
            Item(
                item = item,
                onClick = onClick,
                selectedItem = selectedItem,
                onHeight = onHeight,
            )
        }
    }

}

/**
 * Draws one row with the item name, a check icon and a divider below. It is internal, so it is
 * visible across the module and not only in this file.
 */
@Composable
internal fun Item(
    item: ListDialogItemUiState,
    onClick: (ListDialogItemUiState) -> Unit,
    selectedItem: ListDialogItemUiState? = null,
    onHeight: (Int) -> Unit,
) {

    // The null check covers a null selectedItem, in which case no row counts as selected.
    val isSelected = selectedItem != null && selectedItem.id == item.id

    // The selected row is white and the others are gray. The check icon below switches between
    // blue and gray on the same flag.
    val bgColorRes = if (isSelected) R.color.white else R.color.color_F0F0F0

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = bgColorRes))
        ,
        contentAlignment = Alignment.TopStart,
    ) {

        Column(
            modifier = Modifier,
        ) {

            // clickable comes before padding, so the whole padded row responds to taps, not only
            // the text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onClick(item)
                    }
                    .padding(
                        start = convertPxToDpWidth(48),
                        top = convertPxToDpHeight(20),
                        end = convertPxToDpWidth(70),
                        bottom = convertPxToDpHeight(20),
                    )
                    .then(
                        other = if (isSelected) {
                            // Only the selected row reports its height. The call sits after
                            // padding in the chain, so the reported height is the content inside
                            // the 20 px top and bottom padding, and the divider is left out. It
                            // fires on each layout pass and rewrites the stored value.
                            Modifier.onGloballyPositioned { coordinates ->
                                onHeight(coordinates.size.height)
                            }
                        } else {
                            Modifier
                        }
                    )
                ,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Text(
                    modifier = Modifier
                        .weight(1f),
                    text = item.name,
                    color = colorResource(id = R.color.color_5D5D5D),
                    fontSize = convertPxToSpScaled(26),
                    fontWeight = FontWeight.W800,
                    fontFamily = tmoney,
                    textAlign = TextAlign.Start,
                )

                SpacerWeight()

                // Both sides use the width conversion, so the icon stays square.
                Image(
                    imageVector = ImageVector.vectorResource(id = if (isSelected) R.drawable.btn_check_blue else R.drawable.btn_check_gray),
                    contentDescription = null,
                    modifier = Modifier
                        .size(
                            size = convertPxToDpWidth(34),
                        )
                )

            }

            // Inset by the same 48 px as the row's start padding. It is drawn under every row,
            // including the last.
            HorizontalDivider(
                modifier = Modifier.padding(
                    horizontal = convertPxToDpWidth(48),
                ),
                color = colorResource(id = R.color.color_D9D9D9),
            )

        }

    }

}

/**
 * Wraps AppTextButton with the dialog's shared text style. Copying LocalTextStyle keeps any
 * ambient attributes that are not overridden here.
 */
@Composable
private fun Button(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
    backgroundColor: Color,
    textColor: Color,
) {
    AppTextButton(
        modifier = modifier,
        text = text,
        textStyle = LocalTextStyle.current.copy(
            color = textColor,
            fontSize = convertPxToSpScaled(26),
            fontWeight = FontWeight.W800,
            fontFamily = nanumsquare,
            textAlign = TextAlign.Center,
        ),
        cornerRadius = 12.dp,
        contentPadding = PaddingValues(12.dp),
        backgroundColor = backgroundColor,
        onClick = onClick,
    )
}

/**
 * Preview with six rows. The preselection has id 2 but a different name from the list's second
 * row. It still marks that row and scrolls to index 1, because matching uses ids only. onConfirm
 * would receive the passed object, not the list entry, unless a row is tapped first.
 */
@DevicePreviews
@Composable
fun ListDialogPreview() {
    WittiLauncherAndroidTheme {

        ListDialog(
            title = "24시간 실내 밝기 설정",
            subtitle = "홍길동 님 주무시는 시간이에요",
            items = listOf(
                ListDialogItemUiState(
                    id = 1,
                    name = "30lux",
                ),
                ListDialogItemUiState(
                    id = 2,
                    name = "30lux",
                ),
                ListDialogItemUiState(
                    id = 3,
                    name = "30lux",
                ),
                ListDialogItemUiState(
                    id = 4,
                    name = "30lux",
                ),
                ListDialogItemUiState(
                    id = 5,
                    name = "30lux",
                ),
                ListDialogItemUiState(
                    id = 6,
                    name = "30lux",
                ),
            ).toImmutableList(),
            onDismiss = {

            },
            currentSelectedItem = ListDialogItemUiState(
                id = 2,
                name = "10lux",
            ),
            onConfirm = {

            },
        )

    }
}
