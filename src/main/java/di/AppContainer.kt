/*
 * Builds the app's services once from the given context. Kotlin initialises these properties in
 * declaration order, so a property can use only those declared above it. settings comes first
 * because the repository, AppsFlyer, speech and transcription services take it. appRepository
 * precedes externalLinks, which reads the server's links from it.
 */
package di

import android.content.Context
import com.alvalio.data.AnalyticsRepository
import com.alvalio.data.AppRepository
import com.alvalio.data.BillingRepository
import com.alvalio.data.database.DatabaseRepository
import com.alvalio.domain.AppsFlyerController
import com.alvalio.domain.ExternalLinks
import com.alvalio.domain.Settings
import com.alvalio.domain.SpeechToTextClient
import com.alvalio.domain.SpeechToTextController
import com.alvalio.domain.Text2SpeechService

/**
 * The app's dependencies, built once per process from the application.
 */
class AppContainer(context: Context) {
    val settings = Settings(context.getSharedPreferences("settings", Context.MODE_PRIVATE))
    val analyticsRepository = AnalyticsRepository(context)
    val appRepository = AppRepository(context, settings)
    val billingRepository = BillingRepository(context)
    val appsFlyerController = AppsFlyerController(context, settings)
    val text2SpeechService = Text2SpeechService(context, settings)
    val speechToTextController = SpeechToTextController(SpeechToTextClient(context, settings))
    /**
     * Must stay below appRepository; moved above it, it would receive a not-yet-initialised value.
     */
    val externalLinks = ExternalLinks(context, appRepository)
    val databaseRepository = DatabaseRepository(context)
}
