/*
 * Creates each Segment from the id and previous segment, passing 0 third.
 */
package sync

object SegmentFactory : (Long, Segment?) -> Segment {
    override fun invoke(p1: Long, p2: Segment?): Segment = Segment(p1, p2, 0)
}
