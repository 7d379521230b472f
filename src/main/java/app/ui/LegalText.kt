package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.transition.LegalLinksContent

/** The legal [text] of a purchase screen, then the Terms of Use / Privacy Policy links. */
@Composable
fun LegalText(modifier: Modifier, text: String, onTermsClick: () -> Unit, onPrivacyClick: () -> Unit) {
    Column(modifier = modifier.padding(horizontal = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        if (text.isNotBlank()) {
            Text(text = text, color = Color(0xFF8E8E93), fontSize = 12.sp, textAlign = TextAlign.Center)
            VerticalSpacer(8.dp)
        }
        // Flag 1 gives the links their 14sp near-black style.
        LegalLinksContent(0, 1, Modifier, " | ", onTermsClick, onPrivacyClick).invoke()
    }
}
