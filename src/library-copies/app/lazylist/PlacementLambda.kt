/*
 * Adds the stored padding to a measured width and height, limits each against the stored
 * constraints, and passes both with ea.t_2.r and the caller's placement function to measurer.T,
 * returning its result.
 */
package app.lazylist

import kotlin.jvm.internal.Lambda

class PlacementLambda(
    @JvmField val measurer: t.p_2,
    @JvmField val constraints: Long,
    @JvmField val padding: Int,
    @JvmField val padding2: Int
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        val width = (p1 as Number).toInt()
        val height = (p2 as Number).toInt()
        @Suppress("UNCHECKED_CAST")
        val placement = p3 as (Any?) -> Any?
        val paddedWidth = width + this.padding
        val constraints = this.constraints
        // Width uses padding and height uses padding2; width 100 with padding 16 gives 116 before
        // J applies the constraints.
        val constrainedWidth = da.a_2.J(paddedWidth, constraints)
        val constrainedHeight = da.a_2.I(height + this.padding2, constraints)
        val alignmentLines = ea.t_2.r

        return measurer.T(constrainedWidth, constrainedHeight, alignmentLines, placement)
    }
}
