/*
 * Builds Handlers for a Looper and prefers asynchronous ones. While the class loads, it wraps a
 * handler for the main looper in e_2 inside runCatching, so any failure there becomes null and
 * class setup still completes.
 */
package ab

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class HandlerDispatcherKt {
    companion object {
        @JvmField
        val a: Int = 0

        @Volatile
        private var choreographer: Choreographer? = null

        init {
            val mainDispatcher: f_2? = runCatching { e_2(a(Looper.getMainLooper())) }.getOrNull()
        }

        // Creates an asynchronous Handler for the looper, or a plain one when that is unavailable.
        @JvmStatic
        fun a(looper: Looper): Handler {
            // From API 28 the static createAsync is called by reflection. Below that, the hidden
            // three-argument constructor is called with async true. Only a NoSuchMethodException
            // falls back to a plain Handler, and any other reflection error propagates.
            if (Build.VERSION.SDK_INT >= 28) {
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            return constructor.newInstance(looper, null, true)
        }
    }
}
