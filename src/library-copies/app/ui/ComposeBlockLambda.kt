/*
 * Packs three composable bodies into one two-argument function object. The constructor used fixes
 * kind and fills source, first, second, third and changed, and invoke hands its composer and Int
 * to content, which switches on kind. Kind 0 takes the transition in source and compares its
 * current and target states with first to pick 1.0f or 0.0f. It passes both to a1_2.X, labelled
 * "FloatAnimation", keeps the result in a cached q_2 applied to a modifier, sets up a layout node
 * and runs the block in third with first. Kinds 1 and 2 forward the stored values to i0.c_2.c and
 * za.c0_2.e.
 */
package app.ui

import app.state.s2_2
import app.state.u1_2

import app.ui.q_2

import n.i1_2
import n.m1_2
import n.o1_2
import n.p1_2

import w.a1_2

/**
 * ComposeBlockLambda
 *
 * 3種類のラムダ実装（多重機能クラス）。
 */
class ComposeBlockLambda : kotlin.jvm.internal.q_2, oa.e_2 {
    /**
     * Set only by the constructors: 1 for the i0.c_2 form, 2 for the string form, 0 for the
     * transition form; any value other than 0 or 1 takes the else path in content.
     */
    @JvmField val kind: Int
    @JvmField val source: Any?
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val changed: Int

    /**
     * Keeps the arguments in the same slots and order in which branch 1 of content passes them
     * back to source.c.
     */
    constructor(content: i0.c_2, first: Any?, second: Any?, third: Any?, changed: Int) : super(2) {
        kind = 1
        source = content
        this.first = first
        this.second = second
        this.third = third
        this.changed = changed
    }

    fun content(composer: b0.k_2, flags: Int) {
        when (kind) {
            0 -> {
                // Only when the masked flags equal 2 and G() returns true is c0() called and the
                // body skipped; every other flags value runs the full body.
                if ((flags and 0xb) == 2) {
                    val skipping = composer as b0.a0_2
                    if (skipping.G()) {
                        skipping.c0()
                        return
                    }
                }
                val transition = source as m1_2
                val specLambda = SettingsContentLambda(0, second as n.b0_2)
                val changedBits = changed and 0xe
                val impl = composer as b0.a0_2
                impl.h0(-1338768149)
                val converter: o1_2 = p1_2.a
                // For example, changed = 0x16 gives changedBits 6 and shifted 48 (0x30). The
                // 0xe000, 0x380 and 0x1c00 masks give 0, so animateChanged is 6, and (6 shr 3) and
                // 0x70 passed to specLambda is 0.
                val shifted = changedBits shl 3
                val animateChanged =
                    (shifted and 0xe000) or ((changedBits and 0xe) or (shifted and 0x380) or (shifted and 0x1c00))
                impl.h0(-142660079)
                val currentState = transition.b()
                impl.h0(-438678252)
                val initialValue = if (currentState == first) 1.0f else 0.0f
                impl.t(false)
                val targetState = transition.d()
                impl.h0(-438678252)
                val targetValue = if (targetState == first) 1.0f else 0.0f
                impl.t(false)
                val alpha: i1_2 = a1_2.X(
                    transition, initialValue, targetValue,
                    specLambda.invoke(transition.c(), composer, (animateChanged shr 3) and 0x70) as n.b0_2,
                    converter, "FloatAnimation", composer
                )
                impl.t(false)
                impl.t(false)
                val modifierCompanion = m0.i_2.c
                impl.h0(1157296644)
                val alphaChanged = impl.f(alpha)
                var layerSlot: Any? = impl.J()
                // The q_2 around alpha is rebuilt and stored through v0 only when f(alpha) reports
                // a change or the slot still holds the a1.i_2.C sentinel; otherwise the stored one
                // is reused.
                if (alphaChanged || layerSlot === a1.i_2.C) {
                    layerSlot = q_2(alpha, 0)
                    impl.v0(layerSlot)
                }
                impl.t(false)
                val modifier = androidx.compose.ui.graphics.a_2.i(modifierCompanion, layerSlot as oa.c_2)
                val contentBlock = third as oa.f_2
                impl.h0(733328855)
                val measurePolicy = r.o_2.c(i4.f_2.B, false, composer)
                impl.h0(-1323940314)
                val compositeKeyHash = impl.N
                val localMap: u1_2 = impl.o()
                val constructor = g1.g_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.k(modifier)
                // The steps below run only when impl.a_3 is a b0.d_2; otherwise p_2.Z() is called
                // and a NullPointerException is thrown.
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
                a1_2.Z0(composer, measurePolicy, g1.g_2.e)
                a1_2.Z0(composer, localMap, g1.g_2.d)
                val setCompositeKeyHash = g1.g_2.f
                if (impl.M || impl.J() != compositeKeyHash) {
                    i.e0_2.t(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
                }
                skippableContent.invoke(s2_2(composer), composer, 0)
                impl.h0(2058660585)
                // For example, changed = 0x2000 gives 0x2000 shr 9 = 0x10, and masking with 0x70
                // leaves 0x10 as the flags for the block.
                contentBlock.invoke(first, composer, (changed shr 9) and 0x70)
                impl.t(false)
                impl.t(true)
                impl.t(false)
                impl.t(false)
                return
            }

            1 -> {
                (source as i0.c_2).c(first, second, third, composer, r7.a_2.W(changed) or 1)
                return
            }

            else -> {
                za.c0_2.e(source as String, second as String, first as String, third as oa.a_2, composer, r7.a_2.W(changed or 1))
                return
            }
        }
    }

    /**
     * Every branch does the same work: p1 must be a b0.k_2 and p2 a Number, or the casts throw,
     * and the result is always da.o_2.a.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = da.o_2.a
        return when (kind) {
            0 -> {
                content(p1 as b0.k_2, (p2 as Number).toInt())
                unit
            }

            1 -> {
                content(p1 as b0.k_2, (p2 as Number).toInt())
                unit
            }

            else -> {
                content(p1 as b0.k_2, (p2 as Number).toInt())
                unit
            }
        }
    }

    /**
     * label goes into first and subtitle into second, so the else branch of content passes source,
     * second, first and third back as title, subtitle, label and onClick.
     */
    constructor(title: String, subtitle: String, label: String, onClick: oa.a_2, changed: Int) : super(2) {
        kind = 2
        source = title
        second = subtitle
        first = label
        third = onClick
        this.changed = changed
    }

    constructor(transition: m1_2, changed: Int, animationSpec: n.b0_2, targetState: Any?, content: oa.f_2) : super(2) {
        kind = 0
        source = transition
        this.changed = changed
        second = animationSpec
        first = targetState
        third = content
    }
}
