/*
 * Supplies the animation spec for a transition segment: invoke passes p1 as an h1_2 segment and p2
 * as a composer to transitionSpec. In kind 0 the segment is tested with segment.a against PreEnter
 * to Visible and then Visible to PostExit, taking the spec stored in enter or exit; every other
 * kind returns x_2.c.
 */
package app.ui

import app.ui.o0_2
import app.ui.t_2
import app.ui.x_2
import app.ui.y_2
import app.ui.z_2

import n.h1_2
import n.y0_2

/**
 * TransitionSpecLambda
 *
 * アニメーション遷移仕様ラムダ。
 * kind に応じて遷移状態ごとの AnimationSpec を返す。
 */
class TransitionSpecLambda(enter: y_2, exit: z_2, kind: Int) : kotlin.jvm.internal.q_2(3), oa.f_2 {
    /** 処理の種類 */
    @JvmField val kind: Int = kind

    /** Enter遷移 */
    @JvmField val enter: y_2 = enter

    /** Exit遷移 */
    @JvmField val exit: z_2 = exit

    fun transitionSpec(segment: h1_2, composer: b0.k_2): n.b0_2 {
        val postExit = t_2.PostExit
        val visible = t_2.Visible
        val preEnter = t_2.PreEnter
        return when (kind) {
            0 -> {
                val impl = composer as b0.a0_2
                impl.h0(-57153604)
                // 遷移方向に応じて Enter/Exit 遷移データの AnimationSpec を選ぶ
                val spec: n.b0_2 = if (segment.a(preEnter, visible)) {
                    enter.a.a?.b ?: x_2.c
                } else if (segment.a(visible, postExit)) {
                    exit.a.a?.b ?: x_2.c
                } else {
                    x_2.c
                }
                impl.t(false)
                spec
            }

            else -> {
                val impl = composer as b0.a0_2
                impl.h0(-53984035)
                if (segment.a(preEnter, visible)) {
                    val data: o0_2 = enter.a
                } else if (segment.a(visible, postExit)) {
                    val data: o0_2 = exit.a
                }
                val spec: y0_2 = x_2.c
                impl.t(false)
                spec
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            // Both branches make the same call; kind only matters inside transitionSpec.
            0 -> transitionSpec(p1 as h1_2, p2 as b0.k_2)
            else -> transitionSpec(p1 as h1_2, p2 as b0.k_2)
        }
    }
}
