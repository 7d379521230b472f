package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun VerticalSpacer(height: Dp) {
    Spacer(Modifier.height(height))
}

/** [height] in dp. */
@Composable
fun VerticalSpacer(height: Int) {
    VerticalSpacer(height.dp)
}

@Composable
fun HorizontalSpacer(width: Dp) {
    Spacer(Modifier.width(width))
}

/** Takes the row's free width, pushing what follows to the end. */
@Composable
fun RowScope.WeightSpacer() {
    Spacer(Modifier.weight(1f))
}
