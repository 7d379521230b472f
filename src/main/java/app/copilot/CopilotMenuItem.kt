package app.copilot

/** One rewrite command of CopilotRewriteScreen's list: its label, its drawable id and its action. */
class CopilotMenuItem(
    val text: String,
    val icon: Int,
    val onClick: () -> Unit,
)
