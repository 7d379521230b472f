/*
 * Hosts the app's Compose UI: it turns the launching intent into a route for its
 * NavigationChannel, sets RootContent as content, and resumes every stacked page on each resume.
 * The HostViewModel comes lazily from the activity's own store, default factory and default
 * creation extras.
 */
package app.host

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.prepare.IntentRoute
import com.alvalio.MainActivity
import navigation.RouteFactory

abstract class ComposeHostActivity : ComponentActivity(), RouteFactory {
    /**
     * Kinds 1 and 0 give the activity's store and default factory; the null owner makes the extras
     * fall back to the activity's default creation extras.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModelLazy = ViewModelLazy(
        HostViewModel::class,
        DefaultViewModelFactory(this, 1) as () -> ViewModelStore,
        DefaultViewModelFactory(this, 0) as () -> ViewModelProvider.Factory,
        StateObserverAction(owner = null, kind = 1, state = this) as () -> CreationExtras,
    )

    val navigator = NavigationChannel(this)

    fun getViewModel(): HostViewModel = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureSystemChrome()

        // Only a MainActivity passes this cast; any other subclass throws here.
        val route = IntentRoute((this as MainActivity).intent)
        navigator.navigate(route)

        val content: @Composable () -> Unit = {
            RootContent(host = this)
        }
        setContent(
            parent = null,
            content = content,
        )
    }

    final override fun onResume() {
        super.onResume()
        // Pages resume in stack order, bottom first.
        getViewModel().currentState().pages.forEach { page ->
            page.resume()
        }
    }

    private fun configureSystemChrome() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
    }
}
