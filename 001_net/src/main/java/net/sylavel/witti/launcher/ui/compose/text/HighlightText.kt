package net.sylavel.witti.launcher.ui.compose.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/**
 * Utility function that returns an [AnnotatedString] with one part of it highlighted,
 * using a different color.
 *
 * @param message the full text
 * @param highlight the part of text that need to be highlighted
 * @param highlightColor the color for the highlighted text
 */
fun highlightText(message: String, highlight: String?, highlightColor: Color): AnnotatedString {
    val builder = AnnotatedString.Builder()
    /**
     * This is just a string parsing algorithm.The string gets broken down in three parts:
     *
     * message_part1    highlight     message_part2
     *
     * We later append the highlight part to the builder, creating a span around the highlight
     * string. We can have the cases:
     *
     * - [message_part1] is empty (highlight at the start of the message)
     * - [message_part2] is empty (highlight at the end of the message)
     * - both [message_part1] and [message_part2] are empty (highlight equals message)
     */
    if (highlight.isNullOrEmpty() || !message.contains(highlight)) {
        // nothing to highlight, keep the message as it is
        builder.append(message)
    } else {
        // Only the first occurrence is highlighted. indexOf cannot return -1 here because contains
        // was checked above. For example, "hello world" with "lo" gives start 3 and end 5, which
        // splits into "hel", "lo" and " world".
        val start = message.indexOf(highlight)
        val end = start + highlight.length
        builder.append(
            message.substring(startIndex = 0, endIndex = start)
        )
        val styleIndex = builder.pushStyle(
            style = SpanStyle(color = highlightColor)
        )
        // The pop runs in finally so the style stack stays balanced even if the append throws.
        // Otherwise the colour would leak into the trailing text.
        try {
            builder.append(
                message.substring(startIndex = start, endIndex = end)
            )
        } finally {
            builder.pop(styleIndex)
        }
        builder.append(
            message.substring(startIndex = end)
        )
    }
    return builder.toAnnotatedString()
}
