/*
 * Shows a dialog that lists the day's missions, keeps one of them marked as selected, and scrolls
 * so that row sits near the middle of the list when the dialog opens. TodayMissionListDialog owns
 * the state: the selected item, a LazyListState that is shared by the list and the overlaid
 * scrollbar, and the selected row's pixel height. The selected row writes that height through the
 * onHeight callback, and the delayed scroll effect reads it. Tapping a row's button passes the
 * converted item to moveWebView and then calls onDismiss, while the header offers an optional SKIP
 * button that calls moveWittiverse and a close icon that calls onDismiss.
 */
package net.sylavel.witti.launcher.dialog.todayMissionList

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.data.curriculum.AllItem
import net.sylavel.witti.launcher.data.curriculum.MissionItem
import net.sylavel.witti.launcher.data.curriculum.toAllItem
import net.sylavel.witti.launcher.screens.home.CurriculumType
import net.sylavel.witti.launcher.ui.compose.button.AppTextButton
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.dialog.AppDialog
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.scrollbar.AnimatedLazyScrollbar
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.compose.text.highlightText
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.tmoney

/**
 * Builds the dialog from a header and a fixed-height scrolling list. Only missionList, onDismiss
 * and moveWebView are required. When currentSelectedItem is null, the first mission starts out
 * selected, and an empty list leaves nothing selected.
 */
@Composable
fun TodayMissionListDialog(
    modifier: Modifier = Modifier,
    title: String = "",
    highlight: String = "",
    subTitle: String = "",
    missionList: List<MissionItem>,
    onDismiss: () -> Unit,
    moveWebView: (AllItem) -> Unit,
    currentSelectedItem: MissionItem? = null,
    moveWittiverse: () -> Unit = {},
    enabledTodayMissionSkip: Boolean = false,
    margin: PaddingValues = PaddingValues(horizontal = 200.convertPxToDpWidth())
) {
    // Keying remember on both missionList and currentSelectedItem resets the selection whenever
    // the caller passes a new list or a new preselected item. Between those changes, the value set
    // by a row click survives recomposition.
    var selectedItem by remember(missionList,currentSelectedItem) {
        mutableStateOf(currentSelectedItem ?: missionList.firstOrNull())
    }

    // Remembered without keys, so the scroll position is kept across recompositions and is never
    // reset when the list changes. The scrollbar reads this same instance, which keeps its thumb
    // in step with the list.
    val scrollState = remember { LazyListState() }
    // The density is captured during composition so the coroutine below can turn listHeight from
    // dp into pixels without reading a composition local.
    val density = LocalDensity.current
    // Holds the measured pixel height of the selected row only, because other rows never call
    // onHeight. It stays 0 until the selected row has been laid out at least once.
    var selectedItemHeightPx by remember { mutableIntStateOf(0) }
    // Equal to the height of the Box that holds the list, since the centring offset below treats
    // it as the viewport height. It is never applied to the rows themselves.
    val listHeight = 800.convertPxToDpHeight()

    // Scroll so that the selected item ends up vertically centred in the list
    LaunchedEffect(missionList) {
        // The wait gives the selected row time to lay out and report its height through
        // onGloballyPositioned. Without it, selectedItemHeightPx may still be 0 and the offset is
        // computed from listHeight alone. The effect is keyed only on missionList, so changing
        // currentSelectedItem alone does not scroll again.
        delay(300)
        // Matches on contentId rather than object equality, so an equal id in a different instance
        // still counts as the selected row. When selectedItem is null, the comparison is made
        // against null, so the first mission whose contentId is null matches.
        val itemIndex = missionList.indexOfFirst { it.contentId == selectedItem?.contentId }
        // indexOfFirst returns -1 when no mission matches, and in that case the list keeps its
        // current position without scrolling.
        if (itemIndex >= 0) {
            // The same density-based conversion is applied to the selected row's measured height,
            // so both numbers in the offset are in pixels.
            val listHeightPx = with(density) { listHeight.toPx() }
            // For example, listHeightPx = 800f and selectedItemHeightPx = 201 give 400 - 100 =
            // 300. The negative offset then places the row's start 300 px below the top of the
            // list. selectedItemHeightPx / 2 is integer division. A row
            // taller than listHeightPx makes the offset negative, which scrolls the row's top
            // above the list.
            val centerOffset = (listHeightPx/2 - selectedItemHeightPx/2).toInt()
            // animateScrollToItem suspends until the animation ends. It runs in the effect's
            // coroutine, so a new missionList cancels both the pending delay and an animation
            // already in progress.
            scrollState.animateScrollToItem(itemIndex, -centerOffset)
        }
    }

    // An empty lambda is passed as AppDialog's own onDismiss, so the caller's onDismiss is reached
    // only through the header close icon or a row click in this code.
    AppDialog(
        modifier = modifier,
        margin = margin,
        onDismiss = {}
    ) {
        // Stacks the header above a cream panel that holds a white rounded card. Inside the card,
        // a box of the same height as listHeight overlays the scrollbar on the right edge of the
        // list. The Header call mixes named and positional arguments: highlight and subTitle are
        // passed by position, so they depend on Header keeping title, highlight,
        // enabledTodayMissionSkip and subTitle in that order. A row click updates selectedItem,
        // opens the web view for the converted item and then dismisses, all in that order.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                Header(title = title,highlight, enabledTodayMissionSkip=enabledTodayMissionSkip, subTitle,
                    onDismiss = onDismiss, moveWittiverse = moveWittiverse)

                Column(
                    modifier = Modifier
                        .background(color = colorResource(R.color.color_FFF8DF)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 40.convertPxToDpWidth(), vertical = 30.convertPxToDpHeight())
                                .clip(RoundedCornerShape(42.convertPxToDpWidth()))
                                .background(color = colorResource(R.color.white)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            content = {
                                SpacerHeight(height = 20.convertPxToDpHeight())
                                Box(modifier = Modifier
                                    .fillMaxWidth().height(800.convertPxToDpHeight()),
                                    contentAlignment = Alignment.TopStart,
                                    content = {
                                        Items(
                                            Modifier
                                                .fillMaxWidth(),
                                            list = missionList,
                                            onClick = { item ->
                                                selectedItem = item
                                                moveWebView(item.toAllItem())
                                                onDismiss()
                                            },
                                            selectedItem = selectedItem,
                                            state = scrollState,
                                            onHeight = {height-> selectedItemHeightPx=height}
                                        )

                                        AnimatedLazyScrollbar(
                                            scrollState = scrollState,
                                            modifier = Modifier.align(Alignment.CenterEnd),
                                            thumbHeight = 190.convertPxToDpHeight(),
                                            thumbWidth = 10.convertPxToDpWidth(),
                                            trackColor = colorResource(R.color.transparent),
                                            thumbColor = colorResource(R.color.color_A3A3A3),
                                            thumbShape = RoundedCornerShape(0.dp),
                                            railShape = RoundedCornerShape(0.dp)
                                        )
                                    })
                                SpacerHeight(height = 20.convertPxToDpHeight())
                            })
                    })


            })
    }
}

/**
 * Draws the yellow title bar. It holds an optional SKIP button on the left, a centred title and
 * subtitle that take up the remaining width, and a close icon on the right. highlightColor is read
 * from resources as a default, so it has to be evaluated inside composition.
 */
@Composable
private fun Header(
    title: String,
    highlight: String? = null,
    enabledTodayMissionSkip: Boolean = false,
    subTitle: String,
    highlightColor: Color = colorResource(R.color.color_5971AD),
    onDismiss: () -> Unit = {},
    moveWittiverse: () -> Unit = {},
) {
    // The vertical padding is applied after the background, so the yellow colour fills the padded
    // area as well as the text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(R.color.color_FFDA54))
            .padding(vertical = 26.convertPxToDpHeight()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                content = {
                    if(enabledTodayMissionSkip) {
                        // Shown only when enabledTodayMissionSkip is true. It calls moveWittiverse
                        // and never calls onDismiss, so closing the dialog after SKIP is left to
                        // the caller.
                        AppTextButton(
                            modifier = Modifier.padding(start = 20.convertPxToDpWidth()),
                            enabled = true,
                            onClick = { moveWittiverse() },
                            text = "SKIP",
                            textStyle = LocalTextStyle.current.copy(
                                color = colorResource(R.color.white),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                            ),
                            contentPadding = PaddingValues(12.dp),
                            cornerRadius = 12.dp,
                            backgroundColor = colorResource(R.color.popupOkBtn),
                        )
                    }

                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = {
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = highlightText(title,highlight,highlightColor),
                                style = LocalTextStyle.current.copy(
                                    color = colorResource(R.color.color_692E1C),
                                    fontSize = 35.convertPxToSpScaled(),
                                    fontWeight = FontWeight.ExtraBold,
                                    fontFamily = tmoney,
                                ),
                                textAlign = TextAlign.Center,
                            )

                            SpacerHeight(height = 10.convertPxToDpHeight())

                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = subTitle,
                                style = LocalTextStyle.current.copy(
                                    color = colorResource(R.color.color_692E1C),
                                    fontSize = 25.convertPxToSpScaled(),
                                    fontWeight = FontWeight.ExtraBold,
                                    fontFamily = tmoney,
                                ),
                                textAlign = TextAlign.Center,
                            )
                        })

                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "닫기",
                        modifier = Modifier
                            .click { onDismiss() }
                            .size(70.convertPxToDpWidth()),
                        tint = colorResource(R.color.color_692E1C),
                    )

                    SpacerWidth(width = 20.convertPxToDpWidth())
                })
        })
}

/**
 * Renders the mission rows in a LazyColumn driven by the caller's state. It forwards the
 * selection, the click callback and the height callback unchanged to each Item.
 */
@Composable
private fun Items(
    modifier: Modifier,
    list: List<MissionItem>,
    onClick: (MissionItem) -> Unit,
    selectedItem: MissionItem? = null,
    state: LazyListState,
    onHeight: (Int)->Unit,
) {
    // The state passed in here is the one that the parent scrolls and the scrollbar observes.
    // Replacing it with a local state would leave both of them watching a list that never moves.
    LazyColumn(
        modifier = modifier ,
        state = state,
    ) {
        // LazyColumn requires unique keys. contentId therefore has to be distinct across
        // missionList, and at most one mission may have a null contentId, because every null maps
        // to the same empty-string key. Stable keys also let the list keep each row's state when
        // the list is reordered.
        items(list, key = { it.contentId ?: "" }) { missionItem ->
            Item(
                item = missionItem,
                onClick = {item->onClick(item) },
                selectedItem=selectedItem,
                onHeight = onHeight
            )
        }
    }
}

/**
 * Draws one mission as a rounded card. It shows a type icon, labels and a name, a completion badge
 * and an action button. Only the selected card reports its height upward.
 */
@Composable
fun Item(
    item: MissionItem,
    onClick: (MissionItem) -> Unit,
    selectedItem: MissionItem? = null,
    onHeight: (Int)->Unit,
) {
    // Selection is decided by comparing contentId values. When both the selected item and this
    // mission have a null contentId, the card also counts as selected.
    val isSelectedItem = (selectedItem?.contentId == item.contentId)

    // Completed missions get the grey background, and every other mission uses the home background
    // colour.
    val color = when {
        item.isComplete -> colorResource(R.color.color_F0F0F0)
        else -> colorResource(R.color.home_background)
    }

    // The outer padding and clip make the card's rounded corners sit inside the list slot. The
    // inner Row's size is reported after the Row's own padding and inside the Box's top and bottom
    // padding. Because of that, the height sent through onHeight is smaller than the full slot the
    // list uses for this row, and it is sent again on every global reposition, including while the
    // list scrolls.
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(start = 20.convertPxToDpWidth(), end = 40.convertPxToDpWidth(), top = 10.convertPxToDpHeight(), bottom = 10.convertPxToDpHeight())
            .clip(RoundedCornerShape(30.convertPxToDpWidth()))
            .background(color),
        contentAlignment = Alignment.TopStart,
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    Row(
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.convertPxToDpWidth(), top = 20.convertPxToDpHeight(), bottom = 20.convertPxToDpHeight(), end = 70.convertPxToDpWidth())
                                .then(if(isSelectedItem) Modifier.onGloballyPositioned { layoutCoordinates ->
                                    onHeight(layoutCoordinates.size.height)
                                } else Modifier),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        content = {
                            Row(
                                modifier = Modifier.weight(4f),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                                content = {
                                    Image(
                                        painter = when (item.type) {
                                            // Picks the icon from the mission's curriculum type.
                                            // Any type not listed here, including a null type,
                                            // falls back to the generic icon.
                                            CurriculumType.BOOK -> painterResource(R.drawable.btn_booktable)
                                            CurriculumType.ARAM -> painterResource(R.drawable.btn_aramtable)
                                            CurriculumType.TV -> painterResource(R.drawable.btn_tvtable)
                                            CurriculumType.MEW -> painterResource(R.drawable.btn_mew)
                                            else -> painterResource(R.drawable.btn_all)
                                        },
                                        contentDescription = "아이콘",
                                        modifier = Modifier.size(150.convertPxToDpWidth())
                                    )

                                    SpacerWidth(width = 20.convertPxToDpWidth())

                                    Column(
                                        modifier = Modifier,
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start,
                                        content = {
                                            Row(
                                                modifier = Modifier,
                                                verticalAlignment = Alignment.CenterVertically,
                                                horizontalArrangement = Arrangement.Start,
                                                content = {
                                                    Text(
                                                        modifier = Modifier
                                                            .clip(RoundedCornerShape(10.convertPxToDpWidth()))
                                                            .border(
                                                                width = 1.convertPxToDpWidth(),
                                                                color = colorResource(R.color.color_5D5D5D),
                                                                shape = RoundedCornerShape(10.convertPxToDpWidth())
                                                            )
                                                            .background(colorResource(R.color.color_7A5B29))
                                                            .padding(vertical = 10.convertPxToDpHeight(), horizontal = 20.convertPxToDpWidth()),
                                                        text = item.comTypeNm ?: "",
                                                        textAlign = TextAlign.Start,
                                                        fontFamily = tmoney,
                                                        fontWeight = FontWeight.W800,
                                                        color = colorResource(R.color.white),
                                                        fontSize = 30.convertPxToSpScaled(),
                                                    )

                                                    SpacerWidth(width = 20.convertPxToDpWidth())

                                                    Text(
                                                        modifier = Modifier,
                                                        text = item.catgryNm ?: "",
                                                        fontSize = 30.convertPxToSpScaled(),
                                                        textAlign = TextAlign.Start,
                                                        fontFamily = tmoney,
                                                        color = colorResource(R.color.color_5D5D5D),
                                                        fontWeight = FontWeight.W800,
                                                    )
                                                })

                                            SpacerHeight(height = 20.convertPxToDpHeight())

                                            Text(
                                                modifier = Modifier,
                                                text = item.name ?: "",
                                                textAlign = TextAlign.Start,
                                                fontFamily = tmoney,
                                                fontWeight = FontWeight.W800,
                                                color = colorResource(R.color.color_5D5D5D),
                                                fontSize = 30.convertPxToSpScaled(),
                                            )
                                        })
                                })

                            Row(
                                modifier = Modifier.weight(1.5f),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                                content = {
                                    Image(
                                        painter = if (item.isComplete) painterResource(R.drawable.today_clear) else painterResource(R.drawable.today_study),
                                        contentDescription = null,
                                        modifier = Modifier.size(100.convertPxToDpWidth())
                                    )

                                    SpacerWidth(width = 10.convertPxToDpWidth())

                                    Text(
                                        modifier = Modifier,
                                        text = if (item.isComplete) "완료" else "미완료",
                                        textAlign = TextAlign.Start,
                                        fontFamily = tmoney,
                                        fontWeight = FontWeight.W800,
                                        color = if (item.isComplete) colorResource(R.color.color_87CF44) else colorResource(R.color.color_43B7FF),
                                        fontSize = 30.convertPxToSpScaled(),
                                    )
                                })

                            Button(
                                modifier = Modifier.weight(1f),
                                backgroundColor = if (item.isComplete) colorResource(R.color.color_5F5F5F) else colorResource(R.color.color_8B83FF),
                                text = if (item.isComplete) "다시하기" else "바로하기",
                                onClick = { onClick(item) },
                            )
                        })
                })
        })
}

/**
 * Wraps AppTextButton with a fixed white, bold, centred text style and equal padding and corner
 * sizes, so every row's action button looks the same apart from its colour and label.
 */
@Composable
private fun Button(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
    backgroundColor: Color
) {
    // Copies the ambient text style and overrides only colour, size, weight, font family and
    // alignment, so other inherited attributes such as line height still come from the theme.
    val textStyle = LocalTextStyle.current.copy(
        color = colorResource(R.color.white),
        fontSize = 30.convertPxToSpScaled(),
        fontWeight = FontWeight.Bold,
        fontFamily = tmoney,
        textAlign = TextAlign.Center
    )

    // The modifier comes from the caller, which lets the row give this button its weight of 1 next
    // to the 4 and 1.5 weights of the other two sections.
    AppTextButton(
        modifier = modifier,
        text = text,
        onClick = onClick,
        textStyle = textStyle,
        backgroundColor = backgroundColor,
        contentPadding = PaddingValues(
            horizontal = 30.convertPxToDpWidth(),
            vertical = 30.convertPxToDpHeight()
        ),
        cornerRadius = 30.convertPxToDpWidth()
    )
}


@DevicePreviews
@Composable
fun TodayMissionListDialogPreview() {
    WittiLauncherAndroidTheme {
    }
}
