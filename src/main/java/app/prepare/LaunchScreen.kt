/*
 * Shows a plain launch screen while the subscription flow starts. When the screen is shown it
 * sends launch analytics, keeps the first deep-link path segment in pathId, and then runs
 * PrepareSubscriptionFlow in the screen's scope. launchFailed is Compose state that decides what
 * fills the centre of the box: the loader, or a retry overlay that starts the same flow again.
 * pathId is assigned before the flow is launched.
 */
package app.prepare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.host.NavigationTarget
import app.host.TransitionState
import app.transition.TransitionEffect
import app.ui.LaunchOverlay
import app.ui.Loader
import app.ui.LoaderColor
import com.alvalio.data.AnalyticsRepository
import com.alvalio.data.AppRepository
import com.alvalio.data.BillingRepository
import com.alvalio.data.Event
import com.alvalio.domain.AFEvent
import com.alvalio.domain.AppsFlyerController
import com.alvalio.domain.Settings
import kotlinx.coroutines.launch

/**
 * Launch screen that shows a version label and a loader, records launch analytics, reads the
 * deep-link path and then starts PrepareSubscriptionFlow.
 */
class LaunchScreen(
    val args: IntentRoute,
    val settings: Settings,
    val analyticsRepository: AnalyticsRepository,
    val appRepository: AppRepository,
    val billingRepository: BillingRepository,
    val appsFlyerController: AppsFlyerController,
) : NavigationTarget() {

    // First path segment of the launch deep link, if any
    var pathId: String = ""
    /**
     * Backed by mutableStateOf, so changing it recomposes renderContent and swaps the loader for
     * the overlay and back.
     */
    var launchFailed by mutableStateOf(false)

    val versionText = "Version 3.7"

    @Composable
    override fun renderContent(transition: TransitionState) {
        // Fills the screen with a light grey background and centres its children, so the loader
        // sits in the middle while the version label is pinned to the bottom.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF2F2F2)),
            contentAlignment = Alignment.Center
        ) {
            // The label sits 16 dp above the bottom and also clears the navigation bar inset, so
            // it stays visible on devices with gesture or button bars.
            Text(
                text = versionText,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp)
                    .navigationBarsPadding(),
                color = Color(0xFF242A46),
                fontSize = 16.sp
            )
            if (launchFailed) {
                // The overlay fills the whole box, version label included, and its dismiss
                // callback clears launchFailed again.
                // A failed launch flow leaves this overlay; a tap on it tries the flow again.
                LaunchOverlay(modifier = Modifier.matchParentSize(), onDismiss = {
                    launchFailed = false
                    scope.launch { PrepareSubscriptionFlow(this@LaunchScreen).run() }
                })
            } else {
                // The 25 dp black loader is centred by the box's contentAlignment and shows
                // whenever launchFailed is false.
                Loader(modifier = Modifier.size(25.dp), color = LoaderColor.Black)
            }
        }
        // Both callbacks passed to TransitionEffect are empty lambdas, so the transition adds no
        // actions of its own here.
        TransitionEffect(transition, {}, {})
    }

    override fun onScreenShown() {
        // The flag is cleared only after both first-launch events are sent, so they are not sent
        // again on later shows while the setting reads false.
        if (settings.isFirstTime()) {
            analyticsRepository.send(Event.LaunchFirstTime)
            appsFlyerController.log(AFEvent.LAUNCH)
            settings.setFirstTime(false)
        }
        // Unlike the first-launch events, the session-start event is sent on every show.
        analyticsRepository.send(Event.LaunchSessionStart)
        // A missing intent or data gives null here. A path such as /abc/def gives ["abc", "def"]
        // and pathId becomes "abc". With no segments pathId keeps its current value, initially the
        // empty string.
        val pathSegments = args.intent?.data?.pathSegments
        if (pathSegments != null && pathSegments.size >= 1) {
            pathId = pathSegments[0]
        }
        // The flow runs in a coroutine, so onScreenShown returns at once. The flow starts only
        // after the analytics calls and pathId are in place.
        scope.launch {
            PrepareSubscriptionFlow(this@LaunchScreen).run()
        }
    }
}
