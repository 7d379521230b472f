package app.prepare

// Maps a list index to the transform's result for the item at that index
class IndexedItemLambda(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
    private val kind: Int,
) : (Int) -> Any? {
    /**
     * Every kind gives the same result. An out-of-range index throws.
     */
    fun itemAt(index: Int): Any? = when (kind) {
        0 -> transform(items[index])
        1 -> transform(items[index])
        2 -> transform(items[index])
        else -> transform(items[index])
    }

    override fun invoke(index: Int): Any? = when (kind) {
        0 -> itemAt(index)
        1 -> itemAt(index)
        2 -> itemAt(index)
        else -> itemAt(index)
    }
}
