/*
 * Draws the node's own content first and then paints the stored brush with the stored color,
 * offset and style, so the brush lands on top of that content.
 */
package app.compose

import app.drawscope.ContentDrawScope
import app.graphics.Brush
import app.paint.DrawStyle

class DrawContentLambda(
    @JvmField val painter: Brush,
    @JvmField val brushColor: Long,
    @JvmField val brushOffset: Long,
    @JvmField val brushShape: DrawStyle,
) : Function1<ContentDrawScope, Unit>, kotlin.jvm.internal.Lambda<Unit>(1) {
    override fun invoke(p: ContentDrawScope) {
        p.drawContent()
        p.drawPainterBrush(painter, brushColor, brushOffset, brushShape = brushShape)
    }
}
