/*
 * Wraps the standard start-activity-for-result contract in a remembered launcher, so callers pass
 * only a callback that receives the returned ActivityResult.
 */
package net.sylavel.witti.launcher.util.permission

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

@Composable
fun rememberActivityLauncher(onResult: (ActivityResult) -> Unit) =
    rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = onResult,
    )
