package app.copilot

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.ActionButton
import link.phonogram.app.R

/** Restart lambda shared by several composables; [switchIndex] selects the one that is drawn again. */
class ComposeLambdaAdapter(
    val modifier: Modifier,
    val argument: Any?,
    val enabled: Boolean,
    val content: Function<*>,
    val changed: Int,
    val defaults: Int,
    val switchIndex: Int,
) {

    /**
     * Always selects branch 0 (ActionButton), with the text held in argument and the click handler
     * in content.
     */
    constructor(
        modifier: Modifier,
        enabled: Boolean,
        text: String,
        onClick: () -> Unit,
        changed: Int,
        defaults: Int,
    ) : this(modifier, text, enabled, onClick, changed, defaults, 0)

    /**
     * argument and content are cast per branch, so switchIndex must match what was stored; a
     * mismatch throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun render() {
        when (switchIndex) {
            0 -> {
                val text = argument as String
                val onClick = content as () -> Unit
                ActionButton(modifier, text, enabled, onClick)
                return
            }
            1 -> {
                val text = argument as String
                val onClick = content as () -> Unit
                LabelButton(modifier, text, onClick, enabled)
                return
            }
            2 -> {
                val text = argument as String
                val onClick = content as () -> Unit
                LinkTextButton(modifier, text, enabled, onClick)
                return
            }
            else -> {
                // Here argument must be an Alignment and content the Box's content.
                Box(
                    modifier,
                    argument as Alignment,
                    enabled,
                    content as @Composable BoxScope.() -> Unit,
                )
                return
            }
        }
    }

    @Composable
    operator fun invoke() {
        render()
    }
}

/** A plain text that acts as a button. */
@Composable
private fun LabelButton(modifier: Modifier, text: String, onClick: () -> Unit, enabled: Boolean) {
    Text(text, modifier.clickable(enabled = enabled, onClick = onClick))
}

/**
 * A borderless text button in the blue text colour (branch 2's composable). An omitted modifier
 * is Modifier, and an omitted enabled is true.
 */
@Composable
private fun LinkTextButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val textColor = colorResource(R.color.textBlue)
    val transparent = Color.Transparent
    // Background and border are both transparent, so only the label shows.
    Box(
        modifier
            .background(transparent)
            .border(1.dp, transparent)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Text(text, color = textColor)
    }
}
