/*
 * Turns a numeric index into one action of the rewrite screen, run through invoke. Indices 0 to 5
 * perform a side effect and return Unit: listen, undo, the gender and age option menus, and the
 * style and tone list screens. Any other index returns the three rewrite menu items instead. Each
 * option path hands a PrepareOptionSelector with its own index to the menu or list, and that
 * selector writes the pick back to the screen model.
 */
package app.copilot

import app.prepare.TitledListRoute
import com.alvalio.data.Event
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringRaw
import kotlinx.coroutines.launch
import link.phonogram.app.R

/**
 * Typed as a no-argument function so it can stand where a callback or a value producer is
 * expected; callers must know which result type their index yields.
 */
internal class CopilotScreenAction(
    private val viewModel: CopilotRewriteScreen,
    private val index: Int,
) : () -> Any {
    override operator fun invoke(): Any {
        when (index) {
            // Action indices return Unit, so only the menu branch yields a useful value.
            0, 1, 2, 3, 4, 5 -> {
                execute()
                return Unit
            }

            else -> {
                // Each item first logs its event with the current settings, then passes its
                // keyword to requestRewrite. A style or tone that is not numeric is reported as 0.
                return listOf<CopilotMenuItem>(
                    CopilotMenuItem(
                        text = LocaleKeys.COPILOT_REWORD.asStringRaw(),
                        icon = R.drawable.copilot_reword,
                        onClick = {
                            val settings = viewModel.settings

                            viewModel.analyticsRepository.send(
                                Event.CopilotReword(
                                    gender = settings.gender,
                                    age = settings.age,
                                    style = settings.style.toIntOrNull() ?: 0,
                                    tone = settings.tone.toIntOrNull() ?: 0,
                                )
                            )

                            viewModel.requestRewrite("reword")
                        }
                    ),
                    CopilotMenuItem(
                        text = LocaleKeys.COPILOT_SMALLER.asStringRaw(),
                        icon = R.drawable.copilot_smaller,
                        onClick = {
                            val settings = viewModel.settings

                            viewModel.analyticsRepository.send(
                                Event.CopilotSmaller(
                                    gender = settings.gender,
                                    age = settings.age,
                                    style = settings.style.toIntOrNull() ?: 0,
                                    tone = settings.tone.toIntOrNull() ?: 0,
                                )
                            )

                            viewModel.requestRewrite("smaller")
                        }
                    ),
                    CopilotMenuItem(
                        text = LocaleKeys.COPILOT_LARGER.asStringRaw(),
                        icon = R.drawable.copilot_larger,
                        onClick = {
                            val settings = viewModel.settings

                            viewModel.analyticsRepository.send(
                                Event.CopilotBigger(
                                    gender = settings.gender,
                                    age = settings.age,
                                    style = settings.style.toIntOrNull() ?: 0,
                                    tone = settings.tone.toIntOrNull() ?: 0,
                                )
                            )

                            viewModel.requestRewrite("larger")
                        }
                    )
                )
            }
        }
    }

    /**
     * Dispatches on the same index as invoke; the else branch is reached only for 5, since invoke
     * sends only 0 to 5 here.
     */
    private fun execute() {
        when (index) {
            0 -> {
                // Ignores a tap while a playback is running.
                if (viewModel.playing.value) return
                viewModel.scope.launch {
                    try {
                        // The flag is set inside the coroutine and reset in finally, so it clears
                        // even when download or play throws or the job is cancelled.
                        viewModel.playing.value = true
                        viewModel.analyticsRepository.send(
                            Event.CopilotListen
                        )
                        // Downloads speech for the text now in the field, in the screen's
                        // language, then plays the returned file; play starts only after download
                        // returns.
                        viewModel.text2Speech.play(
                            file = viewModel.text2Speech.download(viewModel.textFieldValue.text, viewModel.args.language)
                        )
                    } finally {
                        viewModel.playing.value = false
                    }
                }
            }

            1 -> {
                viewModel.analyticsRepository.send(
                    Event.CopilotUndo
                )

                // Pops the newest saved text and types it back. At least one saved text must
                // exist, because last() throws on an empty list.
                viewModel.scope.launch {
                    // Entries are pushed by CopilotRequest before each response is typed, so this
                    // restores the text that preceded the latest rewrite.
                    val list = viewModel.undoHistory
                    val last = list.value.last()
                    // The shortened list is assigned back as a new value rather than mutated in
                    // place.
                    viewModel.undoHistory.value = list.value.dropLast(1)
                    viewModel.typeText(last)
                }
            }

            2 -> {
                // Opens the option menu with the current gender; selector index 0 stores the pick
                // as gender.
                viewModel.showOptionMenu(
                    option = viewModel.appRepository.prepareSettings.gender,
                    onSelected = PrepareOptionSelector(viewModel, 0)
                )
            }

            3 -> {
                // Same as gender, with the current age and selector index 1.
                viewModel.showOptionMenu(
                    option = viewModel.appRepository.prepareSettings.age,
                    onSelected = PrepareOptionSelector(viewModel, 1)
                )
            }

            4 -> {
                // Style picks go through selector index 3, which pops this list and saves the
                // style.
                val route = TitledListRoute(
                    title = LocaleKeys.COPILOT_STYLES.asStringRaw(),
                    items = viewModel.appRepository.styles,
                    content = PrepareOptionSelector(viewModel, 3)
                )

                viewModel.navigator.navigate(route)
            }

            else -> {
                // Index 5 opens the tone list; selector index 4 saves the tone.
                val route = TitledListRoute(
                    title = LocaleKeys.COPILOT_TONES.asStringRaw(),
                    items = viewModel.appRepository.tones,
                    content = PrepareOptionSelector(viewModel, 4)
                )

                viewModel.navigator.navigate(route)
            }
        }
    }
}
