/*
 * Pops the host's navigator once when invoked; every flags value takes that path.
 */
package app.transition

class DismissAction(val host: ActionSheetScreen, val flags: Int) : Function0<Unit> {
     override fun invoke() {
        when (flags) {
            0 -> host.navigator.pop()
            else -> host.navigator.pop()
        }
    }
}
