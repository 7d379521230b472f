package app.copilot

import common.CommonUi
import kotlin.jvm.internal.Lambda
import link.phonogram.app.R
import res.UiResources
import row.RowScopeInstance
import spacing.Spacers
import app.state.Composer
import app.state.ScopeInfo
import text.Texts

/** Row content of a combo box field: the title, a filling spacer and the drop-down arrow. */
class ComboBoxFieldContent(
    val themed: Boolean,
    val title: String,
    val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, flags: Int) {
        // Skips only when the masked flags read 2, meaning the caller reports nothing changed, and
        // the composer allows skipping; any other value redraws the row.
        if ((flags and 0xb) == 2 && (composer as ScopeInfo).isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val fontSize = UiResources.sp(15)
            val impl = composer as ScopeInfo
            // This group wraps only the colour lookup, whose resource read happens in one branch
            // only; it must be closed by the end(false) below before the text is drawn.
            impl.startReplaceableGroup(-1093159311)
            // Themed rows take the dialog text colour resource; the others use a fixed colour.
            val tint = if (themed) {
                CommonUi.colorResource(R.color.dialogTextColor, impl)
            } else {
                androidx.compose.ui.graphics.a_2.c(4287532691L)
            }
            impl.end(false)
            // The title's change bits are moved from its slot in changed down to the first
            // argument's slot. For example, changed = 0x100 gives (0x100 shr 6) and 0xe = 4, so
            // the flags are 0xc04.
            Texts.text(
                title, null, tint, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl,
                ((changed shr 6) and 0xe) or 0xc00, 0, 131058,
            )
            Spacers.fill(RowScopeInstance, impl, 6)
            androidx.compose.foundation.a_2.b(
                UiResources.painterResource(R.drawable.combobox_arrow, impl), null, null, null, null, 0.0f, null,
                impl, 56, 124,
            )
        }
    }
}
