/*
 * Supplies item count, keys and content types for a lazy list from intervalContent, and renders
 * single items. renderItem emits an item through kotlin.jvm.internal.p_2.e and stores a kind-0
 * ComposableWrapper pointing back at this provider, whose branch calls renderItem again with the
 * same position and key. equals and hashCode depend only on intervalContent.
 */
package app.lazylist

import app.state.a2_2
import n.l0_2
import t.g0_2

class LazyItemProvider(
    @JvmField val state: s.d0_2,
    @JvmField val intervalContent: s.j_2,
    @JvmField val itemScope: s.c_2,
    keyIndexMap: g0_2
) : s.n_2 {

    @JvmField
    val keyIndexMap: t.m_2 = keyIndexMap

    fun renderItem(position: Int, key: Any, composer: b0.k_2, flag: Int) {
        val composerImpl = composer as b0.a0_2
        composerImpl.i0(-462424778)
        // (flag shl 3 and 0x70) moves bits 1–3 of flag to bits 4–6, and 0xe08 adds fixed bits 3,
        // 9, 10 and 11; flag 0b10 gives 0xe18.
        kotlin.jvm.internal.p_2.e(
            key, position, state.p,
            kotlin.jvm.internal.p_2.I(composerImpl, -824725566, l0_2(position, 1, this)), composerImpl,
            (flag shl 3 and 0x70) or 0xe08
        )
        // When x() returns null, no wrapper is stored.
        val scopeStack: a2_2? = composerImpl.x()
        if (scopeStack != null) {
            scopeStack.d = ComposableWrapper(this, position, key, flag, 0)
        }
    }

    fun getContentType(position: Int): Any? {
        val interval = this.intervalContent.a.c(position)
        // Positions are global; subtracting the interval start a gives the index inside it, so
        // start 10 and position 12 give 2.
        val localIndex = position - interval.a
        return (interval.c as s.g_2).b.invoke(localIndex)
    }

    fun getItemCount(): Int {
        return this.intervalContent.a.b
    }

    fun getKey(position: Int): Any? {
        // Key lookup order is keyIndexMap, then the interval's key factory, then t.c_2(position)
        // when the factory is missing or returns null.
        var key = keyIndexMap.b(position)
        if (key == null) {
            val interval = this.intervalContent.a.c(position)
            val localIndex = position - interval.a
            val keyFactory = (interval.c as s.g_2).a
            if (keyFactory != null) {
                key = keyFactory.invoke(localIndex)
                if (key != null) {
                    return key
                }
            }
            key = t.c_2(position)
        }
        return key
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemProvider) return false
        val intervalContent = other.intervalContent

        // state, itemScope and keyIndexMap are ignored, so providers sharing intervalContent
        // compare equal.
        return this.intervalContent == intervalContent
    }

    override fun hashCode(): Int {
        return this.intervalContent.hashCode()
    }
}
