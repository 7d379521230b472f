/*
 * Holds two composable lambdas with empty bodies, each built once when the object initializes.
 * Each getter returns its stored instance.
 */
package app.prepare

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object PrepareLambdas {

    @JvmField
    val `headerLambda` = composableLambdaInstance(725962315, false, ({
        
    }))

    fun `getHeaderLambda`(): ComposableLambda {
        return `headerLambda`
    }

    @JvmField
    val `footerLambda` = composableLambdaInstance(-1257420928, false, ({
        
    }))

    fun `getFooterLambda`(): ComposableLambda {
        return `footerLambda`
    }
}
