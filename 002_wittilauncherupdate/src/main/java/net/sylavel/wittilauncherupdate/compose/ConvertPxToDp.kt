package net.sylavel.wittilauncherupdate.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Design pixels of a 1920 px wide screen, scaled to this screen's width.
@Composable
fun Int.convertPxToDp(): Dp = (this * LocalConfiguration.current.screenWidthDp / 1920f).dp

@Composable
fun Int.convertPxToSp(): TextUnit = (this * LocalConfiguration.current.screenWidthDp / 1920f).sp
