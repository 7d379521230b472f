package app.prepare

import app.transition.AnimatedTransitionContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvalio.data.AppRepository
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringRaw
import com.alvalio.data.asStringValue
import com.alvalio.data.database.DatabaseRepository
import com.alvalio.data.model.PrepareLanguageItem
import com.alvalio.domain.Settings
import d5.HorizontalSpacer
import d5.LanguageRow
import d5.VerticalSpacer
import d5.buildSummary
import kotlinx.coroutines.launch
import link.phonogram.app.R
import za.PrimaryButton

/**
 * Holds the dialog's voice and text language choices, the recent pairs, and the header summary
 * text.
 */
class VoiceLanguageViewModel(
    @JvmField val appRepository: AppRepository,
    @JvmField val settings: Settings,
    @JvmField val databaseRepository: DatabaseRepository
) : AnimatedTransitionContent() {
    @JvmField
    val voiceLanguage = mutableStateOf(this.appRepository.getCurrentVoiceLanguage())
    @JvmField
    val textLanguage = mutableStateOf(this.appRepository.getCurrentTextLanguage())
    @JvmField
    val recentLanguages = mutableStateOf(emptyList<RecentLanguage>())

    /**
     * Property initializers and init run in declaration order, so recentLanguages must stay
     * declared above this block.
     */
    init {
        // Templates are read once and reused for every row; only the {voice} and {text}
        // placeholders are replaced.
        val voiceTemplate = LocaleKeys.MAIN_VOICE_RECENT_FROM.asStringRaw()
        val textTemplate = LocaleKeys.MAIN_VOICE_RECENT_TO.asStringRaw()
        // Every stored pair must resolve to known languages, otherwise first() throws
        recentLanguages.value = databaseRepository.getRecent().map { item ->
            val voiceItem = appRepository.getLanguages().first { language ->
                language.code.value.equals(item.voiceCode, true)
            }
            // The text label uses the language tooltip, while the voice label uses the caption.
            val textItem = appRepository.getLanguages().first { language ->
                language.code.value.equals(item.textCode, true)
            }
            RecentLanguage(
                voiceCode = item.voiceCode,
                textCode = item.textCode,
                textLabel = textTemplate.replace("{text}", textItem.tooltip),
                voiceLabel = voiceTemplate.replace("{voice}", voiceItem.caption),
            )
        }
    }

    /**
     * Declared after voiceLanguage and textLanguage because it reads them during construction;
     * moving it above them would read unset fields.
     */
    @JvmField
    val summary = mutableStateOf(buildSummary(getVoiceLanguage(), getTextLanguage()))

    @Composable
    override fun ColumnScope.renderBody() {
        // The close button is aligned top-end inside the same Box, so it overlays the title row.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 8.dp)) {
            IconButton(
                onClick = { navigationChannel().dismiss() },
                modifier = Modifier.align(Alignment.TopEnd),
                content = IconButtonComposableHolder.lambda
            )
            Text(
                modifier = Modifier.padding(top = 12.dp),
                text = LocaleKeys.MAIN_VOICE_SETTINGS_TITLE.asStringValue(), fontSize = 32.sp,
                fontWeight = FontWeight.Bold
            )
        }
        VerticalSpacer(16.dp)
        LanguageRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            icon = R.drawable.language_voice,
            label = getVoiceLanguage().caption,
            alignment = LanguageRowPosition.Top,
            onClick = { navigationChannel().navigate(SelectVoiceLanguageDestination) }
        )
        VerticalSpacer(8.dp)
        LanguageRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            icon = R.drawable.language_text,
            label = getTextLanguage().caption,
            alignment = LanguageRowPosition.Bottom,
            onClick = { navigationChannel().navigate(SelectTextLanguageDestination) }
        )
        // When there are no recent pairs, the whole block is skipped, including its 8dp spacer.
        if (recentLanguages.value.isNotEmpty()) {
            VerticalSpacer(8.dp)
            for (item in recentLanguages.value) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start)
                        .height(76.dp)
                        .clickable {
                            // Applying a recent pair replaces both languages. first() throws if
                            // either code is no longer in getLanguages().
                            voiceLanguage.value = appRepository.getLanguages().first { language ->
                                language.code.value.equals(item.voiceCode, true)
                            }
                            textLanguage.value = appRepository.getLanguages().first { language ->
                                language.code.value.equals(item.textCode, true)
                            }
                            // summary is separate state and is not derived from the two languages,
                            // so it must be rebuilt after every change.
                            updateSummary()
                        }
                        .padding(horizontal = 30.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(R.drawable.recent), contentDescription = null)
                    HorizontalSpacer(14.dp)
                    Column {
                        Text(
                            text = item.voiceLabel,
                            color = colorResource(R.color.dialogTextColor),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium
                        )
                        VerticalSpacer(6.dp)
                        Text(
                            text = item.textLabel,
                            color = Color(0xFF888888),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
                // Divider only between rows. An item equal to the last one also gets no divider.
                if (item != recentLanguages.value.last()) {
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp),
                        color = colorResource(R.color.list_divider)
                    )
                }
            }
        }
        VerticalSpacer(21.dp)
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            text = LocaleKeys.MAIN_VOICE_SETTINGS_BUTTON.asStringValue(),
            onClick = ::saveLanguages,
        )
        VerticalSpacer(16.dp)
    }

    @Composable
    override fun BoxScope.renderHeader() {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 40.dp, vertical = 16.dp)
                .background(color = Color(0x99242A46), shape = RoundedCornerShape(4.dp)),
        ) {
            Text(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                text = summary.value,
                color = Color.White,
                fontSize = 14.sp
            )
        }
    }

    /**
     * When both codes match the saved settings, the dialog just closes and no save job starts. The
     * comparison is case-sensitive, unlike the lookups above, so a case-only difference counts as
     * a change.
     */
    fun saveLanguages() {
        if (getVoiceLanguage().code.value == settings.languageVoiceCode && getTextLanguage().code.value == settings.languageTextCode) {
            navigationChannel().dismiss()
            return
        }
        // Saving runs asynchronously, so this returns before the job does anything.
        viewModelScope.launch { saveRecentLanguagesJob(this@VoiceLanguageViewModel) }
    }

    fun getTextLanguage(): PrepareLanguageItem {
        return textLanguage.value
    }

    fun getVoiceLanguage(): PrepareLanguageItem {
        return voiceLanguage.value
    }

    /**
     * Rebuilds the header text from the current selection on every resume.
     */
    override fun onResume() {
        updateSummary()
    }

    fun updateSummary() {
        summary.value = buildSummary(getVoiceLanguage(), getTextLanguage())
    }

    companion object {
        @JvmStatic
        fun VoiceLanguageViewModel.buildKey(vararg keys: String): String {
            return keys.joinToString("_").lowercase()
        }
    }
}
