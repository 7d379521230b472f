package app.copilot

import androidx.compose.foundation.lazy.LazyListScope
import app.lazylist.LazyItemContent
import app.prepare.IndexedItemLambda
import com.alvalio.data.model.PrepareLanguageOptionItem
import com.alvalio.data.model.PrepareOptionItem
import kotlinx.coroutines.launch

/**
 * The argument type depends on index. Indices 0 and 1 take a PrepareOptionItem, 2 takes a
 * LazyListScope, and the rest take a PrepareLanguageOptionItem. Any other type fails the cast.
 */
internal class PrepareOptionSelector(
    private val viewModel: CopilotScreen2,
    private val index: Int
) : (Any?) -> Unit {
    override operator fun invoke(arg1: Any?) {
        when (index) {
            0, 1 -> onOptionSelected(arg1 as PrepareOptionItem)
            2 -> {
                val list = viewModel.menuItems.value
                (arg1 as LazyListScope).items(
                    count = list.size,
                    contentType = IndexedItemLambda(a2.e_2.T, list, 2),
                    itemContent = LazyItemContent(list)::invoke
                )
            }

            else -> onLanguageSelected(arg1 as PrepareLanguageOptionItem)
        }
    }

    private fun onLanguageSelected(item: PrepareLanguageOptionItem) {
        when (index) {
            3 -> {
                // Closes the list screen, then updates the visible state at once. Saving runs
                // afterwards in the background.
                viewModel.navigation.close()
                viewModel.styleState.value = item

                viewModel.scope.launch {
                    viewModel.updateStyle(item)
                }
            }

            else -> {
                viewModel.navigation.close()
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
                // Age and gender are always sent together, so changing one also resends the
                // other's current value.
                viewModel.settings.gender = item.value
                viewModel.genderState.value = item.caption
                viewModel.genderSelected.value = true

                viewModel.scope.launch {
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
