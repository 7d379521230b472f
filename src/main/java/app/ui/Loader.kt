package app.ui

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The loader colours the screens use. */
enum class LoaderColor(val color: Color) {
    Black(Color.Black),
    Grey(Color(0xFF8E8E93)),
    White(Color.White),
}

/** A spinning progress ring sized by [modifier]. */
@Composable
fun Loader(modifier: Modifier, color: LoaderColor) {
    CircularProgressIndicator(modifier = modifier, color = color.color, strokeWidth = 2.dp)
}
