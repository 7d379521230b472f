/*
 * Runs one of three get-started actions chosen by index. Index 0 launches the user update
 * coroutine, index 1 opens the terms, and any other index opens the privacy policy.
 */
package app.prepare

import kotlinx.coroutines.launch

class GetStartedAction(private val viewModel: GetStartedViewModel, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> viewModel.scope.launch(block = UpdateUserCoroutine(viewModel))
            1 -> viewModel.externalLinks.openTermsOfUse()
            else -> viewModel.externalLinks.openPrivacyPolicy()
        }
    }
}
