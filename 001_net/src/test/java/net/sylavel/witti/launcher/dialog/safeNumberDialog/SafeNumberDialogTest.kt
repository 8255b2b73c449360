/*
 * Drives SafeNumberDialog through its steps under Robolectric. The steps are the normal check
 * against the current number, the arithmetic question for a forgotten number, and the change step
 * that asks for the new number twice. Each test renders the dialog with counting callbacks, types
 * into its one text field and presses the confirm button. It then checks the message shown and
 * which callbacks fired.
 */
package net.sylavel.witti.launcher.dialog.safeNumberDialog

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import net.sylavel.witti.launcher.DeclaredComponentActivity
import net.sylavel.witti.launcher.ui.compose.button.AppTextButtonStyle
import net.sylavel.witti.launcher.ui.compose.button.LocalAppTextButtonStyle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SafeNumberDialogTest {
    /**
     * This is not a rule on its own: the chain below runs it inside DeclaredComponentActivity, so
     * the activity is declared before the rule starts it.
     */
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclaredComponentActivity()).around(rule)

    /**
     * These counters and the last value are written by the dialog's callbacks and read by the
     * assertions.
     */
    private var confirmed = 0
    private var dismissed = 0
    private var changedTo: String? = null

    // The buttons' half-second guard against double presses is off, so the test can press in a row.
    private fun show(step: SafeNumberDialogInitialize) = rule.setContent {
        CompositionLocalProvider(LocalAppTextButtonStyle provides AppTextButtonStyle(throttle = 0)) {
            SafeNumberDialog(
                uiState = SafeNumberDialogUiState(currentSafeNumber = "1234", dialogInitialize = step),
                onDismiss = { dismissed++ },
                onConfirm = { confirmed++ },
                onChangedSafeNumber = { changedTo = it },
            )
        }
    }

    // Types into the step's one text field, then presses the button.
    private fun enter(text: String) {
        // performTextReplacement replaces the whole field, so each entry starts from empty text.
        rule.onNode(hasSetTextAction()).performTextReplacement(text)
        rule.onNodeWithText("확인").performClick()
        // Waits for the dialog to recompose after the press, before anything is asserted.
        rule.waitForIdle()
    }

    private fun assertShown(text: String) = rule.onNodeWithText(text).assertExists()

    @Test
    fun normalStepConfirmsOnlyTheCurrentSafeNumber() {
        show(SafeNumberDialogInitialize.NORMAL)
        enter("4321")
        assertShown("안심 번호가 일치하지 않습니다 다시 입력해 주세요.")
        // A wrong number shows the mismatch message and does not call onConfirm.
        assertEquals(0, confirmed)

        enter("1234")
        // The matching number calls onConfirm once and also closes the dialog through onDismiss.
        assertEquals(1, confirmed)
        assertEquals(1, dismissed)
    }

    @Test
    fun forgottenNumberAsksTheSumThenOpensTheChangeStep() {
        show(SafeNumberDialogInitialize.NORMAL)
        rule.onNodeWithText("변경하기").performClick()
        rule.waitForIdle()

        // The question is drawn as "a", "+"/"-", "b", "=" text nodes.
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        val equals = texts.indexOf("=")
        // The three texts before "=" are a, the operator and b; for example, 7, "+", 5 gives an
        // answer of 12.
        val (a, op, b) = texts.subList(equals - 3, equals)
        val answer = if (op == "+") a.toInt() + b.toInt() else a.toInt() - b.toInt()

        // An answer off by 10 is always wrong, so the retry message has to appear.
        enter("${answer + 10}")
        assertShown("정답이 아닙니다. 다시 입력해 주세요.")

        enter("$answer")
        assertShown("새로운 안심 번호를 입력해 주세요")
        // Reaching the change step does not confirm anything.
        assertEquals(0, confirmed)
    }

    @Test
    fun changeStepStartsOverOnAMismatchAndHandsOnTheRepeatedNumber() {
        show(SafeNumberDialogInitialize.CHANGE)
        enter("1111")
        assertShown("확인을 위해 한번더 입력해 주세요")
        enter("2222")
        // A second entry that differs shows the start-over message and passes nothing on.
        assertShown("안심번호가 일치하지 않습니다\n 처음부터 다시 시도해 주세요.")
        assertEquals(null, changedTo)

        // After the mismatch the step starts over, so two equal entries complete it and hand 5678
        // to onChangedSafeNumber.
        enter("5678")
        enter("5678")
        assertEquals("5678", changedTo)
        assertEquals(1, dismissed)
    }
}
