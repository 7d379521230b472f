package app.copilot

/** One rewrite command of CopilotScreen2's list: its label, its drawable id and its action. */
class CopilotMenuItem(
    val text: String,
    val icon: Int,
    val onClick: () -> Unit,
)
