package app.copilot

import buttons.Buttons
import color.Colors
import common.CommonUi
import flags.ChangedFlags
import kotlin.jvm.internal.Lambda
import link.phonogram.app.R
import app.state.Composer
import app.state.ScopeInfo
import ui.Alignment
import ui.EmptyModifier
import ui.Modifier
import widgets.Widgets

/** Restart lambda shared by several composables; [switchIndex] selects the one that is drawn again. */
class ComposeLambdaAdapter(
    val modifier: Modifier,
    val argument: Any?,
    val enabled: Boolean,
    val content: Function<*>,
    val changed: Int,
    val defaults: Int,
    val switchIndex: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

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
    fun render(composer: Composer, flags: Int) {
        var resolvedEnabled = true
        when (switchIndex) {
            0 -> {
                val text = argument as String
                val onClick = content as () -> Unit
                // Bit 0 of changed is always set before it is passed through ChangedFlags.update.
                Widgets.ActionButton(
                    ChangedFlags.update(1 or changed),
                    defaults,
                    composer,
                    modifier,
                    text,
                    onClick,
                    enabled,
                )
                return
            }
            1 -> {
                val text = argument as String
                val onClick = content as () -> Unit
                CommonUi.LabelButton(
                    ChangedFlags.update(1 or changed),
                    defaults,
                    composer,
                    modifier,
                    text,
                    onClick,
                    enabled,
                )
                return
            }
            2 -> {
                val text = argument as String
                val onClick = content as () -> Unit
                val updatedChanged = ChangedFlags.update(changed or 1)
                val defaultFlags = defaults
                val impl = composer as ScopeInfo
                impl.startRestartGroup(1639453350)
                // Each argument has a 3-bit slot in dirty: modifier 0xe, text 0x70, enabled 0x380,
                // onClick 0x1c00. An omitted argument, flagged in defaults, gets a fixed value. A
                // supplied one is compared only when the caller left its slot at 0.
                val modifierDefault = defaultFlags and 1
                var currentModifier = modifier
                var dirty: Int
                if (modifierDefault != 0) {
                    dirty = updatedChanged or 6
                } else if ((updatedChanged and 0xe) == 0) {
                    // 4 marks the modifier as changed and 2 as unchanged; the same pair, shifted
                    // into each slot, is used for the other arguments.
                    dirty = (if (impl.changed(currentModifier)) 4 else 2) or updatedChanged
                } else {
                    dirty = updatedChanged
                }
                if ((defaultFlags and 2) != 0) {
                    dirty = dirty or 0x30
                } else if ((updatedChanged and 0x70) == 0) {
                    dirty = dirty or (if (impl.changed(text)) 32 else 16)
                }
                val enabledDefault = defaultFlags and 4
                var currentEnabled = enabled
                if (enabledDefault != 0) {
                    dirty = dirty or 0x180
                } else if ((updatedChanged and 0x380) == 0) {
                    dirty = dirty or (if (impl.changed(currentEnabled)) 256 else 128)
                }
                if ((defaultFlags and 8) != 0) {
                    dirty = dirty or 0xc00
                } else if ((updatedChanged and 0x1c00) == 0) {
                    // onClick is compared as an instance, not by value.
                    dirty = dirty or (if (impl.changedInstance(onClick)) 2048 else 1024)
                }
                // 1170 is 2 + 16 + 128 + 1024, one "unchanged" value in each of the four slots
                // with bit 0 clear. The body is skipped only then and only if the composer allows
                // it.
                if ((dirty and 0x16db) == 1170 && impl.isSkipping()) {
                    impl.skipToGroupEnd()
                } else {
                    // An omitted modifier becomes EmptyModifier, and an omitted enabled keeps the
                    // initial true.
                    if (modifierDefault != 0) {
                        currentModifier = EmptyModifier
                    }
                    if (enabledDefault == 0) {
                        resolvedEnabled = currentEnabled
                    }
                    val textColor = CommonUi.colorResource(R.color.textBlue, impl)
                    val transparent = Colors.TRANSPARENT
                    // The four slots are copied as they are, and onClick's slot is shifted left by
                    // 15 into 0xe000000. For example, dirty 0x800 (onClick changed) becomes
                    // 0x4000000. 0x36000 is always OR-ed in.
                    Buttons.textButton(
                        currentModifier,
                        text,
                        resolvedEnabled,
                        false,
                        transparent,
                        transparent,
                        textColor,
                        0L,
                        onClick,
                        impl,
                        0x36000 or (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x380) or
                            ((dirty shl 15) and 0xe000000),
                        136,
                    )
                    // Keeps the resolved value, so a restart replays what was drawn. On a skip,
                    // the raw arguments are kept.
                    currentEnabled = resolvedEnabled
                }
                // When a restart scope is returned, it gets a new adapter fixed to branch 2. That
                // adapter has the same defaults and the un-dirtied flags, so only this button is
                // redrawn.
                val scope = impl.endRestartGroup()
                if (scope != null) {
                    scope.block = ComposeLambdaAdapter(
                        currentModifier, text, currentEnabled, onClick, updatedChanged, defaultFlags, 2,
                    )
                }
                return
            }
            else -> {
                // Here argument must be an Alignment and content a three-argument function.
                androidx.compose.foundation.layout.b_2.a(
                    modifier,
                    argument as Alignment,
                    enabled,
                    content as Function3<Any?, Any?, Any?, Unit>,
                    composer,
                    ChangedFlags.update(1 or changed),
                    defaults,
                )
                return
            }
        }
    }

    override operator fun invoke(composer: Composer, flags: Int) {
        render(composer, flags)
    }
}
