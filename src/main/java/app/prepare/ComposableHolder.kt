/*
 * Creates one composable lambda with an empty body when the object initializes, and its getter
 * returns that same instance on every call.
 */
package app.prepare

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableHolder {

    @JvmField
    val `lambda` = composableLambdaInstance(-221847810, false, ({
        
    }))

    fun `getLambda`(): ComposableLambda {
        return `lambda`
    }
}
