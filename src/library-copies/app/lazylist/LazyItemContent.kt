/*
 * A four-argument function object that does one of several unrelated jobs chosen by kind, reading
 * captured as a different type in each. Kind 0 and any kind outside 0–3 go through render: kind 0
 * forwards the scope to a captured three-argument content lambda, and the other branch builds a
 * clickable card for the ListItem at index in a captured list. Kind 1 makes one call with a field
 * of the captured v0.f_2, kind 2 resolves a Typeface through a captured resolver, and kind 3 binds
 * a captured query and then builds an SQLiteCursor.
 */
package app.lazylist

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import app.model.ListItem
import app.state.s2_2
import app.state.u1_2
import kotlin.jvm.internal.Lambda
import r1.p0_2
import r1.q0_2
import w.a1_2
import z.f0_2

class LazyItemContent(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {

    fun render(scope: s.c_2, index: Int, composer: b0.k_2, changed: Int) {
        when (kind) {
            // 0 = wrapper: captured is a Function3 taking the scope, the composer and the changed flags
            0 -> {
                var changed1 = changed
                // When bits 1–3 of changed are all clear they are filled from composer.f(scope):
                // 0b0100 on true, 0b0010 on false.
                if (changed1 and 0b1110 == 0) {
                    changed1 = changed1 or if ((composer as b0.a0_2).f(scope)) 0b0100 else 0b0010
                }
                // Mask 0x28b keeps bits 0, 1, 3, 7 and 9; 130 means bits 1 and 7 set with the rest
                // clear, and only then is G() consulted, returning after c0() when it is true.
                if (changed1 and 0x28b == 130) {
                    val composer1 = composer as b0.a0_2
                    if (composer1.G()) {
                        composer1.c0()
                        return
                    }
                }
                // Only bits 1–3 of the computed flags reach the content lambda.
                @Suppress("UNCHECKED_CAST")
                val content = captured as (Any?, Any?, Any?) -> Any?
                content.invoke(scope, composer, changed1 and 0b1110)
            }

            // otherwise = card for the list item at index: captured is the item list
            else -> {
                var changed1 = changed
                // These two checks test the incoming changed, so each fills its own 3-bit group
                // only when the caller left it empty.
                if (changed and 0b1110 == 0) {
                    changed1 = changed or if ((composer as b0.a0_2).f(scope)) 0b0100 else 0b0010
                }
                // Bits 4–6 come from composer.d(index): 32 when true, 16 when false.
                if (changed and 0x70 == 0) {
                    changed1 = changed1 or if ((composer as b0.a0_2).d(index)) 32 else 16
                }
                // Mask 0x2db keeps bits 0, 1, 3, 4, 6, 7 and 9; 146 is bits 1, 4 and 7, the only
                // pattern that leads to the G() check.
                if (changed1 and 0x2db == 146) {
                    val composer1 = composer as b0.a0_2
                    if (composer1.G()) {
                        composer1.c0()
                        return
                    }
                }
                // Throws if index is outside the captured list or the element is not a ListItem.
                val item = (captured as List<*>)[index] as ListItem
                // The same 8f builds the shape and is also the second padding argument of
                // titleModifier.
                val spacing = 8f
                val shape = v.f_2.a(spacing)
                val baseModifier = m0.i_2.c
                // The layers wrap baseModifier innermost first: c_2.h with 96f, draw.a_2.i with
                // 4f, shape and an r0.r_2 value at 0.5f, foundation.a_2.c with a fixed colour and
                // shape, then draw.a_2.b with shape.
                val cardModifier = androidx.compose.ui.draw.a_2.b(
                    androidx.compose.foundation.a_2.c(
                        androidx.compose.ui.draw.a_2.i(
                            androidx.compose.foundation.layout.c_2.h(baseModifier, 96f),
                            4f, shape, r0.r_2.b(r0.r_2.b, 0.5f), 12
                        ),
                        androidx.compose.ui.graphics.a_2.c(4294309365L),
                        shape
                    ),
                    shape
                )
                val composerImpl = composer as b0.a0_2
                composerImpl.h0(1157296644)
                val itemChanged = composerImpl.f(item)
                // A new v2.v_2(14, item) is built and handed to v0 only when f(item) is true or
                // J() returns the a1.i_2.C sentinel; otherwise the value J() returned is reused as
                // onClick.
                var onClick = composerImpl.J()
                if (itemChanged || onClick == a1.i_2.C) {
                    onClick = v2.v_2(14, item)
                    composerImpl.v0(onClick)
                }
                composerImpl.t(false)
                @Suppress("UNCHECKED_CAST")
                val clickableModifier = androidx.compose.foundation.a_2.i(cardModifier, onClick as () -> Unit)
                composerImpl.h0(733328855)
                val alignment = i4.f_2.B
                val measurePolicy = r.o_2.c(alignment, false, composer)
                composerImpl.h0(-1323940314)
                val compositeKeyHash = composerImpl.N
                val localMap: u1_2 = composerImpl.o()
                val factory = g1.g_2.b
                val skippableUpdate = androidx.compose.ui.layout.a_2.k(clickableModifier)
                // When a_3 is not a b0.d_2, p_2.Z() is called before the node is started.
                if (composerImpl.a_3 !is b0.d_2) {
                    kotlin.jvm.internal.p_2.Z()
                }
                composerImpl.k0()
                // M decides between n(factory) and x0().
                if (composerImpl.M) {
                    composerImpl.n(factory)
                } else {
                    composerImpl.x0()
                }
                a1_2.Z0(composer, measurePolicy, g1.g_2.e)
                a1_2.Z0(composer, localMap, g1.g_2.d)
                val setCompositeKeyHash = g1.g_2.f
                // The key hash is written through setCompositeKeyHash when M is set or J() differs
                // from the hash read earlier.
                if (composerImpl.M || composerImpl.J() != compositeKeyHash) {
                    i.e0_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                skippableUpdate.invoke(s2_2(composer), composer, 0)
                composerImpl.h0(2058660585)
                val boxScope = androidx.compose.foundation.layout.a_2.a
                val alignedModifier = boxScope.b(baseModifier, alignment)
                // The icon uses the same 10f padding as the title's first padding argument.
                val startPadding = 10f
                val iconPadding = startPadding
                val titleModifier = androidx.compose.foundation.layout.b_2.n(
                    alignedModifier, startPadding, spacing, 0f, 0f, 12
                )
                val title = item.title
                val fontSize = i8.b_2.G(14)
                val fontWeight = r1.c0_2.E
                f0_2.b(
                    title, titleModifier, androidx.compose.ui.graphics.a_2.c(4280560198L), fontSize, null, fontWeight,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131024
                )
                // The icon is aligned with i4.f_2.H and padded by 10f, while the image below is
                // aligned with i4.f_2.J and has no padding.
                androidx.compose.foundation.a_2.b(
                    i8.b_2.O(item.iconRes, composer), null,
                    androidx.compose.foundation.layout.b_2.k(boxScope.b(baseModifier, i4.f_2.H), iconPadding),
                    null, null, 0f, null, composer, 56, 120
                )
                androidx.compose.foundation.a_2.b(
                    i8.b_2.O(item.imageRes, composer), null, boxScope.b(baseModifier, i4.f_2.J),
                    null, null, 0f, null, composer, 56, 120
                )
                i.e0_2.x(composerImpl, false, true, false, false)
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Kind 0 and the final branch make the same render call; render then picks its own branch
        // from kind.
        when (kind) {
            0 -> {
                render(p1 as s.c_2, (p2 as Number).toInt(), p3 as b0.k_2, (p4 as Number).toInt())
                return Unit
            }
            1 -> {
                val composer = p3 as b0.k_2
                if (((p4 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as b0.a0_2
                    if (composerImpl.G()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                // Guarded by the same 0xb == 2 early-return check as ComposableWrapper's kind 1.
                kotlin.jvm.internal.p_2.i((captured as v0.f_2).f, null, composer, 0, 2)
                return Unit
            }
            // 2 = resolves a typeface through the captured font resolver
            2 -> {
                // A null font family is passed straight to the resolver; style and synthesis are
                // unwrapped through their a fields.
                val fontFamily = p1 as r1.r_2?
                val fontWeight = p2 as r1.c0_2
                val fontStyle = (p3 as r1.y_2).a
                val fontSynthesis = (p4 as r1.z_2).a
                val resolver = captured as u1.c_2
                val result: q0_2 = (resolver.e as r1.s_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
                val typeface: Typeface
                // A non-p0_2 result is wrapped with the previous resolver.j into a VariantHolder
                // that replaces j, and the typeface comes from holder.B; a p0_2 result supplies it
                // directly from value.
                if (result !is p0_2) {
                    val previous = resolver.j
                    val holder = androidx.activity.result.VariantHolder(result, previous)
                    resolver.j = holder
                    typeface = holder.B as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                return typeface
            }
            // 3 = cursor factory that binds the captured query before creating the cursor
            3 -> {
                // The arguments follow SQLiteDatabase.CursorFactory.newCursor, so p1 (the
                // database) is ignored.
                val driver = p2 as SQLiteCursorDriver?
                val editTable = p3 as String?
                val query = p4 as SQLiteQuery?
                val supportQuery = captured as q3.g_2
                // The captured query is bound before the cursor exists, and a null query throws
                // here.
                supportQuery.e(androidx.room.u_2(query!!))
                return SQLiteCursor(driver, editTable, query)
            }
            else -> {
                render(p1 as s.c_2, (p2 as Number).toInt(), p3 as b0.k_2, (p4 as Number).toInt())
                return Unit
            }
        }
    }
}
