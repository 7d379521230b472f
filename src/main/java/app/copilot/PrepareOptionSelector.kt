/*
 * Receives the result of a pick made from the rewrite screen's menus and lists and writes it back
 * to the screen model, choosing the behavior by index: 0 gender, 1 age, 2 rendering of the command
 * cards, 3 style, 4 and above tone. Each pick updates the model's UI state at once and then saves
 * in a coroutine on the model's scope. CopilotMenuCard draws one command as a tappable card.
 */
package app.copilot

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvalio.data.model.PrepareLanguageOptionItem
import com.alvalio.data.model.PrepareOptionItem
import kotlinx.coroutines.launch

internal class PrepareOptionSelector(
    private val viewModel: CopilotRewriteScreen,
    private val index: Int
) : (Any?) -> Unit {
    /**
     * The argument type depends on index; each cast throws ClassCastException if the caller passes
     * another type.
     */
    override operator fun invoke(arg1: Any?) {
        when (index) {
            0, 1 -> onOptionSelected(arg1 as PrepareOptionItem)
            2 -> {
                // Reads the model's menu items at the moment the list content is built and emits
                // one card per item.
                val list = viewModel.menuItems.value
                (arg1 as LazyListScope).items(list) { item ->
                    CopilotMenuCard(item)
                }
            }

            else -> onLanguageSelected(arg1 as PrepareLanguageOptionItem)
        }
    }

    private fun onLanguageSelected(item: PrepareLanguageOptionItem) {
        when (index) {
            3 -> {
                // Pops the list screen before storing the pick, so the list is left while the save
                // runs.
                viewModel.navigator.pop()
                viewModel.styleState.value = item

                viewModel.scope.launch {
                    viewModel.updateStyle(item)
                }
            }

            else -> {
                viewModel.navigator.pop()
                viewModel.toneState.value = item

                viewModel.scope.launch {
                    viewModel.updateTone(item)
                }
            }
        }
    }

    private fun onOptionSelected(item: PrepareOptionItem) {
        when (index) {
            0 -> {
                // Stores the raw value in settings and the caption in the displayed state; the
                // selected flag marks that a choice was made.
                viewModel.settings.gender = item.value
                viewModel.genderState.value = item.caption
                viewModel.genderSelected.value = true

                viewModel.scope.launch {
                    // Sends both age and gender from settings, so the field not changed here is
                    // resent with its current value.
                    viewModel.appRepository.updateUser(
                        age = viewModel.settings.age,
                        gender = viewModel.settings.gender
                    )
                }
            }

            else -> {
                viewModel.settings.age = item.value
                viewModel.ageState.value = item.caption
                viewModel.ageSelected.value = true

                viewModel.scope.launch {
                    viewModel.appRepository.updateUser(
                        age = viewModel.settings.age,
                        gender = viewModel.settings.gender
                    )
                }
            }
        }

    }
}

/**
 * Card of one rewrite command: 96 dp tall, title at the top start, the command's icon below it;
 * a tap runs the command.
 */
@Composable
private fun CopilotMenuCard(item: CopilotMenuItem) {
    // The spacing value sizes the shape and is also the title's top padding.
    val spacing = 8.dp
    // One shape drives the shadow, the background and the clip, so all three share the same
    // corners.
    val shape = RoundedCornerShape(spacing)
    // Clipping before clickable keeps the tap ripple inside the rounded shape.
    val cardModifier = Modifier
        .fillMaxWidth()
        .height(96.dp)
        .shadow(4.dp, shape)
        .background(Color(4294309365L), shape)
        .clip(shape)
        .clickable(onClick = item.onClick)
    Box(cardModifier) {
        val startPadding = 10.dp
        // The icon takes the same 10 dp, applied on every side.
        val iconPadding = startPadding
        Text(
            item.text,
            Modifier.align(Alignment.TopStart).padding(start = startPadding, top = spacing),
            color = Color(4280560198L),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        Image(
            painterResource(item.icon),
            null,
            Modifier.align(Alignment.BottomStart).padding(iconPadding),
        )
    }
}
