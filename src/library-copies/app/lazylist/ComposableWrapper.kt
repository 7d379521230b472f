/*
 * A two-argument function object whose kind field chooses one of seven calls: invoke casts its
 * arguments to a composer and an Int flag word and passes them to renderContent. Each kind casts
 * owner and argument to different types, so a wrapper whose fields don't match its kind fails with
 * ClassCastException when rendered. The secondary constructors fix kind to 4 for two strings, or
 * reorder provider-style arguments into the primary order.
 */
package app.lazylist

import kotlin.jvm.internal.Lambda
import v0.i0_2

class ComposableWrapper(
    @JvmField val index: Int,
    @JvmField val flags: Int,
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val argument: Any?
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    fun renderContent(composer: b0.k_2, changed: Int) {
        when (kind) {
            0 -> {
                val composer1 = composer
                // Bit 0 of flags is forced on before W, and argument!! throws if argument is null.
                val changed1 = r7.a_2.W(flags or 0b0001)
                (owner as LazyItemProvider).renderItem(index, argument!!, composer1, changed1)
            }
            // The flag word swaps two 3-bit groups, bits 7–9 down to 1–3 and bits 1–3 up to 7–9,
            // and sets bit 6; flags 0b10 gives 0x80 or 0x40 = 0xC0.
            1 -> {
                // Masking with 0xb keeps bits 0, 1 and 3; only when bit 1 alone of those is set is
                // G() consulted, and a true result calls c0() and returns without rendering.
                if (changed and 0xb == 2) {
                    val composerImpl = composer as b0.a0_2
                    if (composerImpl.G()) {
                        composerImpl.c0()
                        return
                    }
                }
                (owner as LazyItemProvider).renderItem(
                    index, argument!!, composer,
                    (flags shr 6 and 0xe) or 0x40 or (flags shl 6 and 0x380)
                )
            }
            2 -> kotlin.jvm.internal.p_2.i(
                owner as i0_2, argument as Map<Any?, Any?>?, composer, r7.a_2.W(index or 1), flags
            )
            3 -> za.c0_2.m(
                owner as v9.b_2, argument as (Any?, Any?, Any?) -> Any?, composer, r7.a_2.W(index or 1), flags
            )
            // Here index is passed as a plain value, not as a flag word, with owner and argument
            // as the two strings.
            4 -> d5.a_2.c(index, owner as String, argument as String, composer, r7.a_2.W(flags or 1))
            // After the same early-return check as kind 1, the lambda gets bits 1–3 of index plus
            // bits 7–9 of flags shifted to bits 4–6; index 0b10 with flags 0x80 gives 0x12.
            5 -> {
                if (changed and 0xb == 2) {
                    val composerImpl = composer as b0.a0_2
                    if (composerImpl.G()) {
                        composerImpl.c0()
                        return
                    }
                }
                (owner as (Any?, Any?, Any?) -> Any?).invoke(
                    argument as r.p_2, composer, (index and 0xe) or (flags shr 3 and 0x70)
                )
            }
            else -> da.a_2.f(owner as m0.l_2, argument as aa.z_2, composer, r7.a_2.W(index or 1), flags)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        renderContent(p1 as b0.k_2, (p2 as Number).toInt())
        return Unit
    }

    /**
     * Fixes kind to 4, the branch that reads owner and argument as strings.
     */
    constructor(index: Int, flags: Int, first: String?, second: String?) : this(index, flags, 4, first, second)

    constructor(provider: s.n_2?, index: Int, argument: Any?, flags: Int, kind: Int) :
        this(index, flags, kind, provider, argument)
}
