/*
 * A Boolean callback that discards its argument and does nothing.
 */
package app.transition

object IgnoreBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
