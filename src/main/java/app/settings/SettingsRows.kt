package app.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.WeightSpacer
import app.ui.blockClicks
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringValue
import link.phonogram.app.R

// The settings screen's own rows and texts, and the copilot title.

/** The close icon. */
@Composable
fun CloseIcon() {
    Image(painter = painterResource(R.drawable.close), contentDescription = null)
}

/** The settings title. */
@Composable
fun SettingsTitleText() {
    Text(
        text = LocaleKeys.SETTINGS_TITLE.asStringValue(),
        color = Color.Black,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/** The granted-subscription row: its text, then the invited status icon at the end. */
@Composable
fun SubscriptionGrantedRow() {
    Row {
        Text(text = LocaleKeys.SETTINGS_SUBSCRIPTION_GRANTED.asStringValue(), color = Color.Black, fontSize = 17.sp)
        WeightSpacer()
        Image(painter = painterResource(R.drawable.care_status_invited), contentDescription = null)
    }
}

/** The care subscription label in a column. */
@Composable
fun SubscriptionCareColumn() {
    Column {
        Text(text = LocaleKeys.SETTINGS_SUBSCRIPTION_CARE.asStringValue(), color = Color.Black, fontSize = 17.sp)
    }
}

/** The support row text. */
@Composable
fun SupportText() {
    Text(text = LocaleKeys.SETTINGS_SUPPORT.asStringValue(), color = Color.Black, fontSize = 17.sp)
}

/** The privacy row text; a literal, not a LocaleKeys lookup. */
@Composable
fun PrivacyPolicyText() {
    Text(text = "Privacy Policy", color = Color.Black, fontSize = 17.sp)
}

/** The terms row text; a literal as well. */
@Composable
fun TermsOfUseText() {
    Text(text = "Terms of Use", color = Color.Black, fontSize = 17.sp)
}

/** The red remove-account row text. */
@Composable
fun RemoveText() {
    Text(text = LocaleKeys.SETTINGS_REMOVE.asStringValue(), color = Color.Red, fontSize = 17.sp)
}

/** The copilot title, 26sp in the dialog text colour. */
@Composable
fun CopilotTitleText() {
    Text(
        text = LocaleKeys.COPILOT_TITLE.asStringValue(),
        modifier = Modifier.padding(start = 26.dp),
        color = colorResource(R.color.dialogTextColor),
        fontSize = 26.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * The voice settings language row: the label in textBlue, then the arrow at the end; a tap calls
 * [onClick].
 */
@Composable
fun VoiceSettingsLanguageRow(onClick: () -> Unit) {
    Row(modifier = Modifier.clickable(onClick = onClick).padding(horizontal = 24.dp, vertical = 12.dp)) {
        Text(
            text = LocaleKeys.MAIN_VOICE_SETTINGS_LANGUAGE.asStringValue(),
            color = colorResource(R.color.textBlue),
            fontSize = 16.sp,
        )
        WeightSpacer()
        Image(painter = painterResource(R.drawable.all_lang_arrow), contentDescription = null)
    }
}

/** The back button: the back icon and label in textBlue, grey while [pressed]. */
@Composable
fun SettingsBackButton(pressed: Boolean) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        val color = if (pressed) Color.Gray else colorResource(R.color.textBlue)
        Icon(painter = painterResource(R.drawable.back), contentDescription = null, tint = color)
        Text(text = LocaleKeys.SETTINGS_BACK.asStringValue(), color = color, fontSize = 18.sp)
    }
}
