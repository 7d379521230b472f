/*
 * Builds every navigable screen and view model for the app, and ties the activity lifecycle to
 * attribution and analytics. createRoute receives a ScopeProvider and picks a branch by its scope
 * class. Each branch casts the provider to the route type that screen expects and constructs the
 * screen with dependencies from appContainer(), often together with the activity itself.
 * onNewIntent sends later intents back through the navigator as an IntentRoute, the same type the
 * launch branch consumes. onCreate starts the attribution controller and onDestroy reports a
 * completed launch session, while the PermissionChecker side exposes the permission list and a
 * launcher that requests them together.
 */
package com.alvalio

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.host.ComposeHostActivity
import app.host.NavigationTarget
import app.host.ScopeProvider
import app.permission.PermissionChecker
import navigation.RouteFactory
import app.prepare.LaunchScreen
import app.prepare.IntentRoute
import prepare.ChatScreen
import prepare.ChatScreenRequest
import app.prepare.MainScreenModel
import app.prepare.SubscriptionCareDestination
import app.prepare.SubscriptionCareScreen
import app.prepare.SubscriptionScreen
import app.prepare.PrepareReviewDialog
import app.prepare.LanguageScreen
import app.prepare.VoiceLanguageViewModel
import app.prepare.SettingsScreenArgs
import app.prepare.GetStartedEvent
import app.prepare.GetStartedViewModel
import app.prepare.LanguageScreenArgs
import app.prepare.ItemsScreen
import app.prepare.TitledListRoute
import app.prepare.ScreenRoute
import app.prepare.InviteResultRoute
import app.prepare.SettingsScreen
import app.prepare.InviteResultScreen
import app.transition.ActionSheetScreen
import app.transition.ActionSheetRoute
import app.copilot.TextEditRoute
import app.copilot.TextEditScreen
import app.copilot.CopilotRoute
import app.copilot.EmojiRoute
import app.copilot.EmojiScreen
import app.copilot.CopilotRewriteScreen
import com.alvalio.data.Event
import com.alvalio.domain.AudioRecorder
import com.alvalio.domain.ReviewController
import com.alvalio.domain.StatusBarController
import util.appContainer

class MainActivity : ComposeHostActivity(), RouteFactory, PermissionChecker {

    companion object {
        @JvmField
        val requiredPermissions = buildList {
            add(Manifest.permission.RECORD_AUDIO)
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }.toTypedArray()
    }

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. The grant map passed to the lambda is not read here, so
     * callers learn the outcome by checking permission state again.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    /**
     * Each branch casts args with as, so a ScopeProvider whose scope names a screen but whose
     * runtime type is a different route throws ClassCastException. Scopes with no branch fall
     * through to error(). Every call constructs a new screen object.
     */
    override fun createRoute(args: ScopeProvider): NavigationTarget {
        return when (args.scope) {
            LaunchScreen::class -> {
                // IntentRoute is the route type both for the initial launch and for intents
                // delivered later through onNewIntent.
                args as IntentRoute
                LaunchScreen(
                    args,
                    appContainer().settings,
                    appContainer().analyticsRepository,
                    appContainer().appRepository,
                    appContainer().billingRepository,
                    appContainer().appsFlyerController,
                )
            }

            CopilotRewriteScreen::class -> {
                args as CopilotRoute
                CopilotRewriteScreen(
                    args,
                    appContainer().analyticsRepository,
                    appContainer().appRepository,
                    appContainer().settings,
                    appContainer().text2SpeechService,
                )
            }

            ChatScreen::class -> {
                ChatScreen(args as ChatScreenRequest)
            }

            ActionSheetScreen::class -> {
                args as ActionSheetRoute
                ActionSheetScreen(args)
            }

            // args is not read here, so the model depends on its scope alone. It gets a new
            // AudioRecorder bound to this activity and the activity itself, so it holds a
            // reference to the activity. checkNotNull throws IllegalStateException if the
            // clipboard service lookup returns null.
            MainScreenModel::class -> {
                MainScreenModel(
                    AudioRecorder(this),
                    appContainer().speechToTextController,
                    appContainer().settings,
                    appContainer().analyticsRepository,
                    appContainer().externalLinks,
                    this,
                    appContainer().appRepository,
                    appContainer().databaseRepository,
                    appContainer().appsFlyerController,
                    checkNotNull(ContextCompat.getSystemService(this, ClipboardManager::class.java)),
                    appContainer().text2SpeechService,
                )
            }

            EmojiScreen::class -> {
                args as EmojiRoute
                EmojiScreen(args)
            }

            TextEditScreen::class -> {
                args as TextEditRoute
                TextEditScreen(
                    args,
                    appContainer().analyticsRepository,
                )
            }

            SettingsScreen::class -> {
                args as SettingsScreenArgs
                // A new StatusBarController bound to this activity is created each time the
                // settings screen is built.
                SettingsScreen(
                    args,
                    appContainer().appRepository,
                    appContainer().externalLinks,
                    appContainer().billingRepository,
                    appContainer().settings,
                    StatusBarController(this),
                    appContainer().analyticsRepository,
                    appContainer().databaseRepository,
                )
            }

            LanguageScreen::class -> {
                val route = args as LanguageScreenArgs
                LanguageScreen(
                    route,
                    appContainer().appRepository,
                )
            }

            ItemsScreen::class -> {
                val route = args as TitledListRoute
                ItemsScreen(
                    route,
                )
            }

            // Same dependencies as the SubscriptionCareScreen branch, but takes a
            // SubscriptionCareDestination route.
            SubscriptionScreen::class -> {
                val route = args as SubscriptionCareDestination
                SubscriptionScreen(
                    this,
                    route,
                    appContainer().appRepository,
                    appContainer().billingRepository,
                    appContainer().appsFlyerController,
                    appContainer().analyticsRepository,
                    appContainer().externalLinks,
                )
            }

            // Like MainScreenModel and VoiceLanguageViewModel, this branch ignores args and builds
            // from the scope alone.
            PrepareReviewDialog::class -> {
                PrepareReviewDialog(
                    ReviewController(this),
                    appContainer().appRepository,
                )
            }

            VoiceLanguageViewModel::class -> {
                VoiceLanguageViewModel(
                    appContainer().appRepository,
                    appContainer().settings,
                    appContainer().databaseRepository,
                )
            }

            GetStartedViewModel::class -> {
                val route = args as GetStartedEvent
                GetStartedViewModel(
                    route,
                    appContainer().appRepository,
                    appContainer().analyticsRepository,
                    appContainer().externalLinks,
                )
            }

            SubscriptionCareScreen::class -> {
                // Any ScreenRoute is accepted here, a broader cast than the one the
                // SubscriptionScreen branch uses.
                val route = args as ScreenRoute
                SubscriptionCareScreen(
                    this,
                    route,
                    appContainer().appRepository,
                    appContainer().billingRepository,
                    appContainer().appsFlyerController,
                    appContainer().analyticsRepository,
                    appContainer().externalLinks,
                )
            }

            InviteResultScreen::class -> {
                args as InviteResultRoute
                InviteResultScreen(args)
            }

            else -> {
                // The message uses simpleName, so a scope class Foo yields "Foo is not
                // registered". For an anonymous class simpleName is null and the text reads "null
                // is not registered".
                error("${args.scope.simpleName} is not registered")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate on every creation of the activity, including recreation after
        // a configuration change.
        appContainer().appsFlyerController.start()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent is wrapped in the same IntentRoute type the LaunchScreen branch casts to and
        // handed to the navigator.
        navigator.navigate(IntentRoute(intent))
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy also runs when the activity is recreated for a configuration change, so this
        // event is sent once per activity instance rather than once per app launch.
        appContainer().analyticsRepository.send(Event.LaunchSessionCompleted)
    }
}
