/*
 * Shows an image from a local file, a URL or an ImageUiState through Coil's SubcomposeAsyncImage.
 * The file and URL overloads wrap their input in a remembered ImageUiState and pass it to the
 * uiState overload, which builds the Coil request. Every styling parameter defaults to a field of
 * LocalAppImageStyle, so a provider higher in the tree restyles all AppImage calls below it that
 * don't pass that parameter themselves.
 */
package net.sylavel.witti.launcher.ui.compose.appImage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import java.io.File

/**
 * With no provider in the tree, callers get a fresh AppImageStyle(). The defaults are read through
 * .current, so composables that use them recompose when a different style is provided.
 */
val LocalAppImageStyle = compositionLocalOf { AppImageStyle() }

/**
 * @param file, image file
 * @param backgroundColor, the background color behind the image
 * @param alignment, specify the alignment of the image within its layout bounds
 * @param contentScale, specify the scaling algorithm to apply to the image
**/
@Composable
fun AppImage(
    modifier: Modifier = Modifier,
    file: File,
    backgroundColor: Color = LocalAppImageStyle.current.backgroundColor,
    placeholder: Painter? = LocalAppImageStyle.current.placeholder,
    error: Painter? = LocalAppImageStyle.current.error,
    alignment: Alignment = LocalAppImageStyle.current.alignment,
    contentScale: ContentScale = LocalAppImageStyle.current.contentScale,
    crossFadeMillis: Int = LocalAppImageStyle.current.crossFadeMillis,
    contentDescription: String? = null
) {
    // The state is keyed on the File, and File equality compares paths. A new File object with the
    // same path keeps the old state, while a different path builds a new one.
    val imageState = remember(file) { ImageUiState(local = file.path) }
    // Every argument is forwarded unchanged, so this overload differs from the others only in how
    // it builds its ImageUiState.
    AppImage(
        modifier = modifier,
        uiState = imageState,
        backgroundColor = backgroundColor,
        placeholder = placeholder,
        error = error,
        alignment = alignment,
        contentScale = contentScale,
        crossFadeMillis = crossFadeMillis,
        contentDescription = contentDescription
    )
}

/**
 * This overload matches the file overload but loads the image from a network URL.
 */
@Composable
fun AppImage(
    modifier: Modifier = Modifier,
    url: String,
    backgroundColor: Color = LocalAppImageStyle.current.backgroundColor,
    placeholder: Painter? = LocalAppImageStyle.current.placeholder,
    error: Painter? = LocalAppImageStyle.current.error,
    alignment: Alignment = LocalAppImageStyle.current.alignment,
    contentScale: ContentScale = LocalAppImageStyle.current.contentScale,
    crossFadeMillis: Int = LocalAppImageStyle.current.crossFadeMillis,
    contentDescription: String? = null
) {
    // The key is the URL string, so the state is rebuilt only when the text of the URL changes.
    val imageState = remember(url) { ImageUiState(network = url) }
    AppImage(
        modifier = modifier,
        uiState = imageState,
        backgroundColor = backgroundColor,
        placeholder = placeholder,
        error = error,
        alignment = alignment,
        contentScale = contentScale,
        crossFadeMillis = crossFadeMillis,
        contentDescription = contentDescription
    )
}

/**
 * The request is rebuilt on every recomposition from uiState.current and the current Android
 * context. The crossfade length in milliseconds goes straight to Coil's crossfade option.
 */
@Composable
fun AppImage(
    modifier: Modifier = Modifier,
    uiState: ImageUiState,
    backgroundColor: Color = LocalAppImageStyle.current.backgroundColor,
    placeholder: Painter? = LocalAppImageStyle.current.placeholder,
    error: Painter? = LocalAppImageStyle.current.error,
    alignment: Alignment = LocalAppImageStyle.current.alignment,
    contentScale: ContentScale = LocalAppImageStyle.current.contentScale,
    crossFadeMillis: Int = LocalAppImageStyle.current.crossFadeMillis,
    contentDescription: String? = null
) {
    // The loading and error slots reuse the caller's modifier, so they keep the same size and
    // background as the loaded image; they draw the placeholder and error painters when given.
    SubcomposeAsyncImage(
        modifier = modifier
            .background(backgroundColor),
        model = ImageRequest.Builder(LocalContext.current)
            .data(uiState.current)
            .crossfade(crossFadeMillis)
            .build(),
        contentDescription = contentDescription,
        loading = {
            if (placeholder != null) Image(placeholder, contentDescription, modifier, alignment, contentScale)
            else Box(modifier = modifier)
        },
        error = {
            if (error != null) Image(error, contentDescription, modifier, alignment, contentScale)
            else Box(modifier = modifier)
        },
        alignment = alignment,
        contentScale = contentScale,
    )
}
