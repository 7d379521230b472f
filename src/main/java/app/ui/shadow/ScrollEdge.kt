package app.ui.shadow

/** The edge of a scrolling area that scrollShadow draws along. */
enum class ScrollEdge {
    Top,
    Bottom,
}
