package app.transition

/**
 * One action of the action sheet; a highlighted action is drawn in the alert colour. [onClick]
 * gets the label and closes the sheet itself (navigator.pop()).
 */
data class ActionSheetItem(
    val label: String,
    val highlighted: Boolean,
    val onClick: (String) -> Unit,
)
