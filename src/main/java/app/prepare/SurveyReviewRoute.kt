package app.prepare

import app.host.ScopeProvider
import kotlin.reflect.KClass

/**
 * Route key of the launch flow's survey branch: it opens the review prompt, whose page takes no
 * arguments from it.
 */
object SurveyReviewRoute : ScopeProvider {
    override val scope: KClass<*> = PrepareReviewDialog::class
}
