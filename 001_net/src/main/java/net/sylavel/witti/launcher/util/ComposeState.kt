/*
 * Creates a Compose MutableState that holds the given starting value.
 */
package net.sylavel.witti.launcher.util

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

fun <T> getComposeState(value: T): MutableState<T> = mutableStateOf(value)
