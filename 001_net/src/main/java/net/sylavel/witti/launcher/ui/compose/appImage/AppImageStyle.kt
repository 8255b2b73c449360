package net.sylavel.witti.launcher.ui.compose.appImage

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/**
 *
 * 图像加载控件样式
 *
 */
data class AppImageStyle(
    val backgroundColor: Color = Color.Transparent,// 背景颜色
    val placeholder: Painter? = null,// 加载中占位图
    val error: Painter? = placeholder,// 加载失败占位图
    val crossFadeMillis: Int = 500,// 过渡动画
    val alignment: Alignment = Alignment.Center,// 对齐方式
    val contentScale: ContentScale = ContentScale.Crop,// 图片缩放比例
)
