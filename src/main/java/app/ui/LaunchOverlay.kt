package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A dimmed cover with a loader over the launch screen; a tap on it calls [onDismiss]. */
@Composable
fun LaunchOverlay(modifier: Modifier, onDismiss: () -> Unit) {
    Box(
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.2f))
            .noRippleClickable(onDismiss),
        contentAlignment = Alignment.Center,
    ) {
        Loader(Modifier.size(25.dp), LoaderColor.White)
    }
}
