/*
 * Bundles several composable pieces into one three-argument function object chosen by kind, with
 * arg holding the one input each piece needs. In invoke, kind 0 returns arg as a spec, which is
 * how ComposeBlockLambda gets its spec. Kind 1 narrows the constraints with the minimum size kept
 * in a w1_2 and places what measurable.b returns. Kind 4 writes a materialized modifier through an
 * updater composer, and kinds 5 and 7 set up a layout node and emit localized text and an image or
 * icon. Kind 6 builds a modifier chain for r.o_2.a. Kinds 2 and 3, and every kind without its own
 * branch, go to composed. Its kind 2 branch creates the w1_2 and wraps it in a new kind 1
 * instance, so those two kinds work as a pair.
 */
package app.ui

import androidx.compose.ui.platform.f1_2

import app.state.j1_2
import app.state.n3_2
import app.state.s2_2
import app.state.u1_2

import com.google.android.gms.internal.measurement.m4_2
import com.alvalio.data.LocaleKeys
import com.alvalio.data.StringProviderKt

import e1.s0_2

import g1.t0_2

import link.phonogram.app.R

import app.compose.h1_2
import app.compose.r0_2

import r.u0_2

import w.a1_2
import w.i1_2
import w.w1_2

import app.prepare.a2_2

/**
 * SettingsContentLambda
 *
 * 多重機能ラムダクラス。
 * kind に応じて異なるコンポーザブル処理を行う。
 */
class SettingsContentLambda(
    @JvmField val kind: Int,
    @JvmField val arg: Any?
) : kotlin.jvm.internal.q_2(3), oa.f_2 {

    /**
     * Reached from invoke for kind 2, kind 3 and any kind outside 0 to 7. Each branch opens with
     * h0 and calls t(false) just before returning, and every cached value follows the same
     * pattern: read J(), rebuild on change or on the sentinel, then store with v0.
     */
    fun composed(modifier: m0.l_2, composer: b0.k_2): m0.l_2 {
        // Marks a slot read by J() that has not been written yet.
        val empty = a1.i_2.C
        return when (kind) {
            2 -> {
                val impl = composer as b0.a0_2
                impl.h0(1582736677)
                val density = impl.l(f1_2.e) as y1.b_2
                val fontFamilyResolver = impl.l(f1_2.h) as r1.q_2
                val layoutDirection = impl.l(f1_2.k) as y1.j_2
                val style = arg as m1.z_2
                impl.h0(511388516)
                // Uses or rather than ||, so f is called on both style and layoutDirection on
                // every pass, whichever one reports a change.
                val styleChanged = impl.f(style) or impl.f(layoutDirection)
                var resolvedSlot: Any? = impl.J()
                if (styleChanged || resolvedSlot === empty) {
                    resolvedSlot = da.a_2.p0(style, layoutDirection)
                    impl.v0(resolvedSlot)
                }
                impl.t(false)
                val resolvedStyle = resolvedSlot as m1.z_2
                impl.h0(511388516)
                val resolverChanged = impl.f(fontFamilyResolver) or impl.f(resolvedStyle)
                var typefaceSlot: Any? = impl.J()
                if (resolverChanged || typefaceSlot === empty) {
                    val spanStyle = resolvedStyle.a
                    val fontFamily = spanStyle.f
                    // Missing span fields fall back before the resolver call: r1.c0_2.D for
                    // weight, 0 for style and 1 for synthesis. A style with only a family set
                    // therefore resolves with (family, D, 0, 1).
                    val fontWeight = spanStyle.c ?: r1.c0_2.D
                    val fontStyle = spanStyle.d
                    val fontStyleValue = fontStyle?.a ?: 0
                    val fontSynthesis = spanStyle.e
                    val fontSynthesisValue = fontSynthesis?.a ?: 1
                    typefaceSlot = (fontFamilyResolver as r1.s_2).b(fontFamily, fontWeight, fontStyleValue, fontSynthesisValue)
                    impl.v0(typefaceSlot)
                }
                impl.t(false)
                val typefaceState = typefaceSlot as n3_2
                impl.h0(-492369756)
                var minSizeSlot: Any? = impl.J()
                // The w1_2 is created once, with no change check, and from then on is changed in
                // place by the block below rather than replaced.
                if (minSizeSlot === empty) {
                    minSizeSlot = w1_2(layoutDirection, density, fontFamilyResolver, style, typefaceState.value)
                    impl.v0(minSizeSlot)
                }
                impl.t(false)
                val minSizeState = minSizeSlot as w1_2
                val typeface = typefaceState.value
                // 入力が変わった場合のみ最小サイズを再計算する
                if (layoutDirection != minSizeState.a || density != minSizeState.b || fontFamilyResolver != minSizeState.c
                    || resolvedStyle != minSizeState.d || typeface != minSizeState.e
                ) {
                    minSizeState.a = layoutDirection
                    minSizeState.b = density
                    minSizeState.c = fontFamilyResolver
                    minSizeState.d = resolvedStyle
                    minSizeState.e = typeface
                    // f is recomputed only inside this branch, so while all five stored inputs
                    // match, the last computed minimum size is kept.
                    minSizeState.f = i1_2.a(resolvedStyle, density, fontFamilyResolver, i1_2.a, 1)
                }
                // The kind 1 instance made here is the measure step: invoke kind 1 reads
                // minSizeState.f to narrow the constraints.
                val result = androidx.compose.ui.layout.a_2.j(m0.i_2.c, SettingsContentLambda(1, minSizeState))
                impl.t(false)
                result
            }

            3 -> {
                val impl = composer as b0.a0_2
                impl.h0(1980580247)
                val density = impl.l(f1_2.e) as y1.b_2
                impl.h0(-492369756)
                var sizeSlot: Any? = impl.J()
                if (sizeSlot === empty) {
                    // The size state starts from y1.i_2(0L) and is created once. The same object
                    // goes to r0_2 and to the y.a0_2 factory, which is rebuilt when size or
                    // density reports a change.
                    sizeSlot = za.c0_2.b0(y1.i_2(0L))
                    impl.v0(sizeSlot)
                }
                impl.t(false)
                val size = sizeSlot as j1_2
                val magnifierCenter = r0_2(arg as y.w_2, 4, size)
                impl.h0(511388516)
                val changed = impl.f(size) or impl.f(density)
                var factorySlot: Any? = impl.J()
                if (changed || factorySlot === empty) {
                    factorySlot = y.a0_2(density, size, 1)
                    impl.v0(factorySlot)
                }
                impl.t(false)
                val platformMagnifier = factorySlot as oa.c_2
                val magnifierSpec: n.p_2 = y.p_2.a
                val magnifier = h1_2(magnifierCenter, 2, platformMagnifier)
                val result = r7.a_2.w(modifier, t0_2.a0, magnifier)
                impl.t(false)
                result
            }

            else -> {
                val impl = composer as b0.a0_2
                impl.h0(1963098509)
                impl.h0(-492369756)
                var interactionSlot: Any? = impl.J()
                if (interactionSlot === empty) {
                    // Created once for the slot and reused on every later pass.
                    interactionSlot = q.m_2()
                    impl.v0(interactionSlot)
                }
                impl.t(false)
                val interactionSource = interactionSlot as q.m_2
                val onClick = arg as oa.a_2
                impl.h0(1157296644)
                val changed = impl.f(onClick)
                val cached: Any? = impl.J()
                // i.e0_2.s makes a new handler only when onClick changed or the slot is empty;
                // otherwise the value already in the slot is used as is.
                val clickHandler = if (changed || cached === empty) i.e0_2.s(onClick, 16, impl) else cached
                impl.t(false)
                val result = androidx.compose.foundation.a_2.h(modifier, interactionSource, null, false, null, clickHandler as oa.a_2, 28)
                impl.t(false)
                result
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // i4.f_2.L is passed as the second argument of r.s0_2.a in kinds 5 and 7.
        val EnterKeyEvent = i4.f_2.L
        val Unit = da.o_2.a
        val modifierCompanion = m0.i_2.c

        return when (kind) {
            0 -> {
                // p1 and p3 are unused, and arg is returned unchanged between an h0/t(false) pair;
                // ComposeBlockLambda builds this kind with the spec it holds and casts the result
                // back to n.b0_2.
                val composer = p2 as b0.a0_2
                composer.h0(438406499)
                val spec = arg as n.b0_2
                composer.t(false)
                spec
            }

            1 -> {
                val scope = p1 as e1.h0_2
                val measurable = p2 as e1.d0_2
                val constraints = (p3 as y1.a_2).a
                androidx.compose.foundation.layout.c_2.b(modifierCompanion, 0.0f, 3)
                val minSize = (arg as w1_2).f
                // minSize packs two Ints into one Long. Its high 32 bits, taken with shr 32, and
                // y1.i_2.b(minSize) are each passed with two constraint values to m4_2.f, and the
                // results fill the second and fourth arguments of y1.a_2.a. For example,
                // 0x0000006400000028 gives 100 for the high half.
                val placeable: s0_2 = measurable.b(
                    y1.a_2.a(
                        constraints, m4_2.f((minSize shr 32).toInt(), y1.a_2.j(constraints), y1.a_2.h(constraints)), 0,
                        m4_2.f(y1.i_2.b(minSize), y1.a_2.i(constraints), y1.a_2.g(constraints)), 0, 10
                    )
                )
                val width = placeable.r
                val height = placeable.z
                val placement = r.x_2(placeable, 4)
                // The placeable's r and z are the sizes given to scope.T, with r.x_2(placeable, 4)
                // as the placement block; whatever T returns becomes the result of invoke.
                scope.T(width, height, ea.t_2.r, placement)
            }

            2 -> composed(p1 as m0.l_2, p2 as b0.k_2)

            3 -> composed(p1 as m0.l_2, p2 as b0.k_2)

            4 -> {
                // p1 carries a second composer in s2_2.a. The key hash is read from p2, while
                // every write in this branch goes to the updater.
                val updaterComposer = (p1 as s2_2).a
                val composer = p2 as b0.k_2
                val compositeKeyHash = (composer as b0.a0_2).N
                val materialized = r7.a_2.K(composer, arg as m0.l_2)
                val updater = updaterComposer as b0.a0_2
                updater.h0(509942095)
                a1_2.Z0(updaterComposer, materialized, g1.g_2.c)
                val setCompositeKeyHash = g1.g_2.f
                // The i.e0_2.t update runs when M is true or when J() on the updater differs from
                // p2's hash.
                if (updater.M || updater.J() != compositeKeyHash) {
                    i.e0_2.t(compositeKeyHash, updater, compositeKeyHash, setCompositeKeyHash)
                }
                updater.t(false)
                Unit
            }

            5 -> {
                val composer = p2 as b0.k_2
                val changed = (p3 as Number).toInt()
                // Only when (changed and 0x51) == 16 and G() returns true is the body skipped. For
                // example, 0x10 passes the mask test, while 0x11 gives 0x11 and does not.
                if ((changed and 0x51) == 16) {
                    val skipping = composer as b0.a0_2
                    if (skipping.G()) {
                        skipping.c0()
                        return Unit
                    }
                }
                // arg must be a w9.m_2. It is wrapped in w9.i_2 with 1 and applied to the
                // companion modifier, and b_2.l then adds 24 and 12.
                val modifier = androidx.compose.foundation.layout.b_2.l(
                    androidx.compose.foundation.a_2.i(modifierCompanion, w9.i_2(arg as w9.m_2, 1)), 24, 12
                )
                val impl = composer as b0.a0_2
                impl.h0(693286680)
                val measurePolicy = r.s0_2.a(r.h_2.a, EnterKeyEvent, impl)
                impl.h0(-1323940314)
                val compositeKeyHash = impl.N
                val localMap: u1_2 = impl.o()
                val constructor = g1.g_2.b
                val content = androidx.compose.ui.layout.a_2.k(modifier)
                // As in ComposeBlockLambda, the node setup below runs only when impl.a_3 is a
                // b0.d_2; otherwise a NullPointerException is thrown.
                if (impl.a_3 !is b0.d_2) {
                    kotlin.jvm.internal.p_2.Z()
                    throw NullPointerException()
                }
                // レイアウトノードを生成するか再利用する
                impl.k0()
                if (impl.M) {
                    impl.n(constructor)
                } else {
                    impl.x0()
                }
                a1_2.Z0(impl, measurePolicy, g1.g_2.e)
                a1_2.Z0(impl, localMap, g1.g_2.d)
                val setCompositeKeyHash = g1.g_2.f
                if (impl.M || impl.J() != compositeKeyHash) {
                    i.e0_2.t(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
                }
                // i.e0_2.w is given the content built from the modifier and the key 2058660585,
                // the same key that ComposeBlockLambda passes to h0 directly.
                i.e0_2.w(impl, content, impl, 0, 2058660585)
                val rowScope: u0_2 = u0_2.a
                // The title uses size 16 and R.color.textBlue, and 3072 is passed as its flags.
                val title = StringProviderKt.asStringValue(LocaleKeys.MAIN_VOICE_SETTINGS_LANGUAGE, impl, 6)
                val fontSize = i8.b_2.G(16)
                z.f0_2.b(
                    title, null, da.a_2.C(R.color.textBlue, impl), fontSize, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, impl, 3072, 0, 131058
                )
                d5.a_2.b(rowScope, impl, 6)
                androidx.compose.foundation.a_2.b(
                    i8.b_2.O(R.drawable.all_lang_arrow, impl), null, null, null, null,
                    0.0f, null, impl, 56, 124
                )
                i.e0_2.x(impl, false, true, false, false)
                Unit
            }

            6 -> {
                val composer = p2 as b0.k_2
                // arg must be an r.p_2. The chain is arg.a on the companion, then a_2.d with
                // r0.r_2.b(r0.r_2.b, 0.4f), then d5.a_2.v; this kind has no flags check, so it
                // never skips.
                r.o_2.a(
                    d5.a_2.v(androidx.compose.foundation.a_2.d((arg as r.p_2).a(modifierCompanion), r0.r_2.b(r0.r_2.b, 0.4f))),
                    composer, 0
                )
                Unit
            }

            7 -> {
                val composer = p2 as b0.k_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val skipping = composer as b0.a0_2
                    if (skipping.G()) {
                        skipping.c0()
                        return Unit
                    }
                }
                val arrangementStart: r.d_2 = r.h_2.a
                // Kind 7 passes r.f_2(8) to r.s0_2.a where kind 5 passes r.h_2.a.
                val arrangement = r.f_2(8)
                val state = arg as a2_2
                val impl = composer as b0.a0_2
                impl.h0(693286680)
                val measurePolicy = r.s0_2.a(arrangement, EnterKeyEvent, impl)
                impl.h0(-1323940314)
                val compositeKeyHash = impl.N
                val localMap: u1_2 = impl.o()
                val constructor = g1.g_2.b
                val content = androidx.compose.ui.layout.a_2.k(modifierCompanion)
                if (impl.a_3 !is b0.d_2) {
                    kotlin.jvm.internal.p_2.Z()
                    throw NullPointerException()
                }
                // レイアウトノードを生成するか再利用する
                impl.k0()
                if (impl.M) {
                    impl.n(constructor)
                } else {
                    impl.x0()
                }
                a1_2.Z0(impl, measurePolicy, g1.g_2.e)
                a1_2.Z0(impl, localMap, g1.g_2.d)
                val setCompositeKeyHash = g1.g_2.f
                if (impl.M || impl.J() != compositeKeyHash) {
                    i.e0_2.t(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
                }
                i.e0_2.w(impl, content, impl, 0, 2058660585)
                val icon = i8.b_2.O(R.drawable.back, impl)
                impl.h0(777628951)
                // state.o picks r0.r_2.d for both the icon tint and the label color, and textBlue
                // when false. Each choice is read inside its own h0/t(false) pair with its own
                // key, so both must change together to keep them in step.
                val iconTint = if (state.o) r0.r_2.d else da.a_2.C(R.color.textBlue, impl)
                impl.t(false)
                z.v_2.a(icon, null, null, iconTint, impl, 56, 4)
                val label = StringProviderKt.asStringValue(LocaleKeys.SETTINGS_BACK, impl, 6)
                // The label uses size 18, while the kind 5 title uses 16.
                val fontSize = i8.b_2.G(18)
                impl.h0(777629237)
                val labelColor = if (state.o) r0.r_2.d else da.a_2.C(R.color.textBlue, impl)
                impl.t(false)
                z.f0_2.b(
                    label, null, labelColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl,
                    3072, 0, 131058
                )
                i.e0_2.x(impl, false, true, false, false)
                Unit
            }

            else -> composed(p1 as m0.l_2, p2 as b0.k_2)
        }
    }
}
