/*
 * The cancel cause is ignored. Mode 0 only calls release, while any other mode first sets the
 * updater field, then releases.
 */
package sync

class CancelHandler(
    @JvmField val continuation: CancellableSemaphore,
    @JvmField val state: Waiter,
    @JvmField val mode: Int,
) : (Throwable?) -> Unit {
    override fun invoke(
        cause: Throwable?,
    ) {
        when (mode) {
            0 -> {
                continuation.release(state.value)
            }
            else -> {
                CancellableSemaphore.updater.set(continuation, state.value)

                continuation.release(state.value)
            }
        }
    }
}
