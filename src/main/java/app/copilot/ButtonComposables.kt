package app.copilot

import alignment.Alignments
import color.Colors
import com.google.android.gms.internal.measurement.h4_2
import com.alvalio.data.LocaleKeys
import com.alvalio.data.StringProviderKt
import common.CommonUi
import groups.NodeGroups
import kotlin.jvm.internal.Lambda
import link.phonogram.app.R
import node.NodeSetters
import res.UiResources
import row.Arrangement
import row.BorderedButtonScope
import row.RowMeasure
import row.RowScope
import row.RowScopeInstance
import row.SpacedArrangement
import spacing.Spacers
import state.Applier
import app.state.Composer
import app.state.ScopeInfo
import state.SkippableUpdater
import text.Texts
import ui.EmptyModifier
import ui.Modifier
import widgets.Widgets

/**
 * Content lambdas of the copilot and edit-mode buttons and the modifiers passed to `ifThen`;
 * [variant] selects which one runs.
 */
class ButtonComposables(val variant: Int) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {

    /** Modifier applied by `ifThen`: fully transparent, or dimmed with a 40 % overlay for variant 9. */
    fun applyModifier(modifier: Modifier, composer: Composer): Modifier {
        // Variants 7, 8 and 10 make the same call with 0.0f and differ only in their group key,
        // which keeps their groups apart.
        when (variant) {
            7 -> {
                val impl = composer as ScopeInfo
                impl.startReplaceableGroup(-1291542136)
                val result = androidx.compose.ui.draw.a_2.a(modifier, 0.0f)
                impl.end(false)
                return result
            }
            8 -> {
                val impl = composer as ScopeInfo
                impl.startReplaceableGroup(-89207379)
                val result = androidx.compose.ui.draw.a_2.a(modifier, 0.0f)
                impl.end(false)
                return result
            }
            9 -> {
                val impl = composer as ScopeInfo
                impl.startReplaceableGroup(485543)
                // Variant 9 draws black at 0.4 alpha over the modifier.
                val result = androidx.compose.foundation.a_2.c(modifier, Colors.withAlpha(Colors.BLACK, 0.4f), h4_2.f)
                impl.end(false)
                return result
            }
            else -> {
                val impl = composer as ScopeInfo
                impl.startReplaceableGroup(98759377)
                val result = androidx.compose.ui.draw.a_2.a(modifier, 0.0f)
                impl.end(false)
                return result
            }
        }
    }

    /** Content of a bordered button: undo, settings or clear. */
    fun renderBorderedButton(scope: BorderedButtonScope, composer: Composer, changed: Int) {
        // Variant 2 draws undo (icon, spacer, label), 5 draws the settings icon, and any other
        // variant draws the clear label.
        val empty = EmptyModifier
        when (variant) {
            2 -> {
                // The mask 0x51 keeps bit 0 and the bits of the composer's slot; the receiver's
                // slot is not part of the check. 16 means the caller reports no change, so the
                // body may be skipped.
                if ((changed and 0x51) == 16) {
                    val impl = composer as ScopeInfo
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val centerVertically = Alignments.CENTER_VERTICALLY
                val padded = androidx.compose.foundation.layout.b_2.m(empty, 12, 0.0f, 2)
                val impl = composer as ScopeInfo
                // These two groups belong to the inline row layout. They stay open until
                // endNodeGroups at the end of this branch, so every exit path must close them.
                impl.startReplaceableGroup(693286680)
                val measurePolicy = RowMeasure.measurePolicy(Arrangement.START, centerVertically, impl)
                impl.startReplaceableGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val localMap = impl.currentLocalMap()
                val factory = NodeSetters.factory
                val materializer = androidx.compose.ui.layout.a_2.k(padded)
                if (impl.applier !is Applier<*>) {
                    kotlin.jvm.internal.p_2.Z()
                }
                impl.startReusableNode()
                // The layout node is created on first composition and reused on later ones.
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Widgets.setNodeProperty(impl, measurePolicy, NodeSetters.setMeasurePolicy)
                Widgets.setNodeProperty(impl, localMap, NodeSetters.setLocalMap)
                val setKeyHash = NodeSetters.setKeyHash
                // The key hash is written only when the node is new or the remembered hash
                // differs, so unchanged nodes are not rewritten.
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    NodeGroups.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                NodeGroups.invokeMaterializerWithUpdater(0, materializer, SkippableUpdater(impl), impl, 2058660585)
                val rowScope = RowScopeInstance
                androidx.compose.foundation.a_2.b(
                    UiResources.painterResource(R.drawable.undo, impl), null, null, null, null, 0.0f, null, impl,
                    56, 124,
                )
                // Fixed 4-unit gap between the undo icon and its label.
                Spacers.fixed(rowScope, 4, impl, 54)
                val label = StringProviderKt.asStringValue(LocaleKeys.COPILOT_UNDO, impl, 6)
                val fontSize = UiResources.sp(15)
                val lineHeight = UiResources.sp(15)
                val grey = androidx.compose.ui.graphics.a_2.c(4287532691L)
                Texts.text(
                    label, empty, grey, fontSize, null, null, null, 0L, null, null, lineHeight, 0, false, 0, 0, null,
                    null, impl, 3504, 6, 130032,
                )
                // Closes the groups and node opened above; without this the composer's group
                // nesting is left unbalanced.
                NodeGroups.endNodeGroups(impl, false, true, false, false)
                return
            }
            5 -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ScopeInfo
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                androidx.compose.foundation.a_2.b(
                    UiResources.painterResource(R.drawable.settings, composer), null, null, null, null, 0.0f, null,
                    composer, 56, 124,
                )
                return
            }
            else -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ScopeInfo
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val label = StringProviderKt.asStringValue(LocaleKeys.MAIN_CLEAR, composer, 6)
                val padded = androidx.compose.foundation.layout.b_2.m(empty, 12, 0.0f, 2)
                val fontSize = UiResources.sp(15)
                val lineHeight = UiResources.sp(15)
                Texts.text(
                    label, padded, androidx.compose.ui.graphics.a_2.c(4287532691L), fontSize, null, null, null, 0L,
                    null, null, lineHeight, 0, false, 0, 0, null, null, composer, 3504, 6, 130032,
                )
                return
            }
        }
    }

    /** Content of a text button: copilot back/save or edit back/save. */
    fun renderTextButton(scope: RowScope, composer: Composer, changed: Int) {
        // Variant 0 draws back, 1 draws save, 3 draws edit back and any other variant draws edit
        // save. The back variants add the back icon in a row spaced by 8.
        val centerVertically = Alignments.CENTER_VERTICALLY
        val empty = EmptyModifier
        when (variant) {
            0 -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ScopeInfo
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Icon and label sit 8 units apart and are centred vertically.
                val arrangement = SpacedArrangement(8)
                val impl = composer as ScopeInfo
                impl.startReplaceableGroup(693286680)
                val measurePolicy = RowMeasure.measurePolicy(arrangement, centerVertically, impl)
                impl.startReplaceableGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val localMap = impl.currentLocalMap()
                val factory = NodeSetters.factory
                val materializer = androidx.compose.ui.layout.a_2.k(empty)
                if (impl.applier !is Applier<*>) {
                    kotlin.jvm.internal.p_2.Z()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Widgets.setNodeProperty(impl, measurePolicy, NodeSetters.setMeasurePolicy)
                Widgets.setNodeProperty(impl, localMap, NodeSetters.setLocalMap)
                val setKeyHash = NodeSetters.setKeyHash
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    NodeGroups.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                NodeGroups.invokeMaterializer(impl, materializer, impl, 0, 2058660585)
                androidx.compose.foundation.a_2.b(
                    UiResources.painterResource(R.drawable.back, impl), null, null, null, null, 0.0f, null, impl,
                    56, 124,
                )
                val label = StringProviderKt.asStringValue(LocaleKeys.COPILOT_BACK, impl, 6)
                val fontSize = UiResources.sp(18)
                Texts.text(
                    label, null, CommonUi.colorResource(R.color.textBlue, impl), fontSize, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, impl, 3072, 0, 131058,
                )
                // Must pair with the two startReplaceableGroup calls and the node opened above.
                NodeGroups.endNodeGroups(impl, false, true, false, false)
                return
            }
            1 -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ScopeInfo
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val label = StringProviderKt.asStringValue(LocaleKeys.COPILOT_SAVE, composer, 6)
                val fontSize = UiResources.sp(18)
                Texts.text(
                    label, null, CommonUi.colorResource(R.color.textBlue, composer), fontSize, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058,
                )
                return
            }
            3 -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ScopeInfo
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val arrangement = SpacedArrangement(8)
                val impl = composer as ScopeInfo
                impl.startReplaceableGroup(693286680)
                val measurePolicy = RowMeasure.measurePolicy(arrangement, centerVertically, impl)
                impl.startReplaceableGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val localMap = impl.currentLocalMap()
                val factory = NodeSetters.factory
                val materializer = androidx.compose.ui.layout.a_2.k(empty)
                if (impl.applier !is Applier<*>) {
                    kotlin.jvm.internal.p_2.Z()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Widgets.setNodeProperty(impl, measurePolicy, NodeSetters.setMeasurePolicy)
                Widgets.setNodeProperty(impl, localMap, NodeSetters.setLocalMap)
                val setKeyHash = NodeSetters.setKeyHash
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    NodeGroups.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                NodeGroups.invokeMaterializer(impl, materializer, impl, 0, 2058660585)
                androidx.compose.foundation.a_2.b(
                    UiResources.painterResource(R.drawable.back, impl), null, null, null, null, 0.0f, null, impl,
                    56, 124,
                )
                val label = StringProviderKt.asStringValue(LocaleKeys.EDIT_BACK, impl, 6)
                val fontSize = UiResources.sp(18)
                val labelColor = CommonUi.colorResource(R.color.textBlue, impl)
                // A modifier is passed here, unlike the copilot back label. So the flags are 3120,
                // which is 3072 + 48 with 48 filling the modifier's slot. The defaults are 131056,
                // which is 131058 with bit 1 cleared, so the modifier is not treated as omitted.
                Texts.text(
                    label, androidx.compose.foundation.layout.b_2.n(empty, 0.0f, 0.0f, 0.0f, 2, 7), labelColor,
                    fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 3120, 0, 131056,
                )
                NodeGroups.endNodeGroups(impl, false, true, false, false)
                return
            }
            else -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ScopeInfo
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val label = StringProviderKt.asStringValue(LocaleKeys.EDIT_SAVE, composer, 6)
                val fontSize = UiResources.sp(18)
                val labelColor = CommonUi.colorResource(R.color.textBlue, composer)
                // Same flag pair as the edit back label (3120 and 131056), since a modifier is
                // passed here too.
                Texts.text(
                    label, androidx.compose.foundation.layout.b_2.n(empty, 0.0f, 0.0f, 0.0f, 2, 7), labelColor,
                    fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0,
                    131056,
                )
                return
            }
        }
    }

    /**
     * Variants 0 to 6 draw and return Unit, 7 to 10 return a Modifier, and any other variant
     * returns null. The receiver type must match the variant, or the cast throws. changed arrives
     * boxed and is read through Number.
     */
    override operator fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        when (variant) {
            0 -> renderTextButton(receiver as RowScope, composer as Composer, (changed as Number).toInt())
            1 -> renderTextButton(receiver as RowScope, composer as Composer, (changed as Number).toInt())
            2 -> renderBorderedButton(receiver as BorderedButtonScope, composer as Composer, (changed as Number).toInt())
            3 -> renderTextButton(receiver as RowScope, composer as Composer, (changed as Number).toInt())
            4 -> renderTextButton(receiver as RowScope, composer as Composer, (changed as Number).toInt())
            5 -> renderBorderedButton(receiver as BorderedButtonScope, composer as Composer, (changed as Number).toInt())
            6 -> renderBorderedButton(receiver as BorderedButtonScope, composer as Composer, (changed as Number).toInt())
            7 -> return applyModifier(receiver as Modifier, composer as Composer)
            8 -> return applyModifier(receiver as Modifier, composer as Composer)
            9 -> return applyModifier(receiver as Modifier, composer as Composer)
            10 -> return applyModifier(receiver as Modifier, composer as Composer)
            else -> return null
        }
        return Unit
    }

    /**
     * There is one shared instance per variant. Each index must match a branch in invoke.
     */
    companion object {
        @JvmField val BackButton = ButtonComposables(0)
        @JvmField val SaveButton = ButtonComposables(1)
        @JvmField val UndoButton = ButtonComposables(2)
        @JvmField val EditBackButton = ButtonComposables(3)
        @JvmField val EditSaveButton = ButtonComposables(4)
        @JvmField val SettingsButton = ButtonComposables(5)
        @JvmField val ClearButton = ButtonComposables(6)
        @JvmField val FirstToggleModifier = ButtonComposables(7)
        @JvmField val SecondToggleModifier = ButtonComposables(8)
        @JvmField val DimModifier = ButtonComposables(9)
        @JvmField val HiddenModifier = ButtonComposables(10)
    }
}
