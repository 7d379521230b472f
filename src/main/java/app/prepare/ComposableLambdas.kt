/*
 * Keeps eight composable lambdas, each with an empty body, created once when the object first
 * initializes. Each getter only returns its matching field, so every call yields the same shared
 * instance. Because of @JvmField, Java callers can also read each field directly as a static
 * field.
 */
package app.prepare

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableLambdas {

    /**
     * Each field and getter pair follows the same pattern: build the lambda once at
     * initialization, then read it back. A new lambda added here needs both parts.
     */
    @JvmField
    val `fieldLabelLambda` = composableLambdaInstance(-1744330504, false, ({
        
    }))

    /**
     * Returns the stored field instead of building a new lambda, so repeated reads give an
     * identical object.
     */
    fun `getFieldLabelLambda`(): ComposableLambda {
        return `fieldLabelLambda`
    }

    @JvmField
    val `headerLambda` = composableLambdaInstance(954757322, false, ({
        
    }))

    fun `getHeaderLambda`(): ComposableLambda {
        return `headerLambda`
    }

    @JvmField
    val `footerLambda` = composableLambdaInstance(826855333, false, ({
        
    }))

    fun `getFooterLambda`(): ComposableLambda {
        return `footerLambda`
    }

    @JvmField
    val `dividerLambda` = composableLambdaInstance(-1551785856, false, ({
        
    }))

    fun `getDividerLambda`(): ComposableLambda {
        return `dividerLambda`
    }

    @JvmField
    val `emptyLambda` = composableLambdaInstance(1303073075, false, ({
        
    }))

    fun `getEmptyLambda`(): ComposableLambda {
        return `emptyLambda`
    }

    @JvmField
    val `trailingLambda` = composableLambdaInstance(-845327756, false, ({
        
    }))

    fun `getTrailingLambda`(): ComposableLambda {
        return `trailingLambda`
    }

    @JvmField
    val `iconLambda` = composableLambdaInstance(1301238709, false, ({
        
    }))

    fun `getIconLambda`(): ComposableLambda {
        return `iconLambda`
    }

    @JvmField
    val `actionLambda` = composableLambdaInstance(-847162122, false, ({
        
    }))

    fun `getActionLambda`(): ComposableLambda {
        return `actionLambda`
    }
}
