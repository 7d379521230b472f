/*
 * Stores every argument of one call to r7.a_2.f and replays that call each time it is invoked,
 * always returning Unit. The first invoke argument is cast to b0.k_2 and used as the composer, so
 * any other type throws ClassCastException; the second argument is never read.
 */
package app.lazylist

import kotlin.jvm.internal.Lambda
import r.l0_2

class ComposableInvoker(
    @JvmField val modifier: m0.l_2,
    @JvmField val state: s.d0_2,
    @JvmField val contentPadding: l0_2,
    @JvmField val reverseLayout: Boolean,
    @JvmField val vertical: Boolean,
    @JvmField val flingBehavior: p.j_2,
    @JvmField val userScrollEnabled: Boolean,
    @JvmField val itemCount: Int,
    @JvmField val horizontalAlignment: m0.a_2?,
    @JvmField val verticalArrangement: r.g_2?,
    @JvmField val verticalAlignment: m0.b_2?,
    @JvmField val horizontalArrangement: r.e_2?,
    @JvmField val content: (Any?) -> Any?,
    @JvmField val changed: Int,
    @JvmField val changed2: Int,
    @JvmField val flags: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only changed has its lowest bit forced on before going through r7.a_2.W; changed2 goes
        // through W unchanged and flags is passed as stored, so for changed 0b0100 W receives
        // 0b0101.
        r7.a_2.f(
            /* modifier ⇒ */ modifier,
            /* state ⇒ */ state,
            /* contentPadding ⇒ */ contentPadding,
            /* reverseLayout ⇒ */ reverseLayout,
            /* vertical ⇒ */ vertical,
            /* flingBehavior ⇒ */ flingBehavior,
            /* userScrollEnabled ⇒ */ userScrollEnabled,
            /* itemCount ⇒ */ itemCount,
            /* horizontalAlignment ⇒ */ horizontalAlignment,
            /* verticalArrangement ⇒ */ verticalArrangement,
            /* verticalAlignment ⇒ */ verticalAlignment,
            /* horizontalArrangement ⇒ */ horizontalArrangement,
            /* content ⇒ */ content,
            /* composer ⇒ */ p1 as b0.k_2,
            /* changed ⇒ */ r7.a_2.W(changed or 1),
            /* changed2 ⇒ */ r7.a_2.W(changed2),
            /* flags ⇒ */ flags
        )
        return Unit
    }
}
