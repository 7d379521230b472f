/*
 * Holds a scroll offset and several mutable collections per instance, plus two static helpers that
 * walk an s.x_2 item. Neither static helper reads or writes the instance fields. placeAll calls
 * item.a once for each index of item.b, while placeItem first calls y1.g_2.a with offsets derived
 * from position and item.c, then runs the same loop.
 */
package app.lazylist

import java.util.ArrayList
import java.util.LinkedHashSet

class ItemPlacementHelper {

    @JvmField
    var scrollOffset: Int = 0
    @JvmField
    val visibleKeys: LinkedHashSet<Any?> = LinkedHashSet()
    @JvmField
    var keyMapping: t.m_2 = i4.f_2.Z
    @JvmField
    val pinnedKeys: LinkedHashSet<Any?> = LinkedHashSet()
    @JvmField
    val measuredItems: ArrayList<Any?> = ArrayList()
    @JvmField
    val placeables: ArrayList<Any?> = ArrayList()
    @JvmField
    val spacing: ArrayList<Any?> = ArrayList()
    @JvmField
    val pendingItems: ArrayList<Any?> = ArrayList()
    companion object Companion {
        @JvmStatic
        fun placeAll(item: s.x_2) {
            // The size is read once, so the loop covers exactly the indices present before it
            // starts.
            val count = item.b.size
            for (i in 0..<count) {
                item.a(i)
            }
            return
        }
        @JvmStatic
        fun placeItem(item: s.x_2, position: Int) {
            val offset = item.p
            val scrollLeft = offset[0]
            val scrollTop = offset[1]
            // With item.c true the position becomes the second argument, the first is 0 and mode
            // is 1; otherwise position 30 gives (30, 0, 2, …).
            val contentScroll = if (item.c) position else 0
            val finalOffset = if (item.c) 0 else position
            // The two entries of item.p are combined by kotlin.jvm.internal.p_2.c into the last
            // argument.
            y1.g_2.a(finalOffset, contentScroll, if (item.c) 1 else 2, kotlin.jvm.internal.p_2.c(scrollLeft, scrollTop))
            val count = item.b.size
            for (i in 0..<count) {
                item.a(i)
            }
            return
        }
    }

}
