package net.sylavel.witti.launcher.screens.home

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

// 배터리 아이콘의 x축 흔들림 애니메이션 정의
internal val shakingBatteryIconOffsetXSpec:
        @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float> =
    {
        if (false isTransitioningTo true) {
            // Only the false-to-true change plays the shake keyframes. The true-to-false change
            // and same-state segments use the zero-length tween below.
            keyframes(HomeScreenShakingOffsetKeyframes)
        } else {
            // 그 외 전환은 지속 시간 0 → 즉시 정지
            tween<Float>(durationMillis = 0)
        }
    }
