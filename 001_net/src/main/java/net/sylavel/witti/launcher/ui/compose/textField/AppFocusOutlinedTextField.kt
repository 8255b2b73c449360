package net.sylavel.witti.launcher.ui.compose.textField

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class AppFocusOutlinedTextField : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // One asterisk per character keeps the lengths equal. That is what lets
        // OffsetMapping.Identity map cursor and selection offsets one to one.
        val out = AnnotatedString("*".repeat(text.length))
        return TransformedText(out, OffsetMapping.Identity)
    }
}
