/*
 * A sheet screen for picking a voice language and a text language, which also lists recently used
 * pairs and shows a summary chip in its header. The chosen languages live in Compose states seeded
 * from AppRepository. Recent pairs are read once from DatabaseRepository during construction and
 * turned into labels through locale templates. renderBody draws a title, two language rows, the
 * recent list and a save button, with VoiceLanguageAction and RecentPairAction instances as click
 * handlers. saveLanguages compares the choice with Settings, then either pops the sheet or
 * launches SaveRecentLanguagesCoroutine. The header summary is a separate state that only
 * updateSummary refreshes, and onResume calls it.
 */
package app.prepare

import app.transition.SheetScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.platform.LocalView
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
import app.settings.CloseIcon
import app.ui.HorizontalSpacer
import app.ui.LanguageRow
import app.ui.LanguageRowPosition
import app.ui.PrimaryButton
import app.ui.VerticalSpacer
import kotlinx.coroutines.launch
import link.phonogram.app.R

/**
 * All three constructor values are public fields; settings is read only in saveLanguages, as the
 * baseline for deciding whether anything changed.
 */
class VoiceLanguageViewModel(
    @JvmField val appRepository: AppRepository,
    @JvmField val settings: Settings,
    @JvmField val databaseRepository: DatabaseRepository
) : SheetScreen() {
    /**
     * Seeded once from the repository's current values at construction; later repository changes
     * don't reach these states.
     */
    @JvmField
    val voiceLanguage = mutableStateOf(this.appRepository.currentVoiceLanguage)
    @JvmField
    val textLanguage = mutableStateOf(this.appRepository.currentTextLanguage)
    /**
     * Must stay above init: initializers and init blocks run top to bottom, so a declaration
     * placed below init would reset the list to empty after init filled it.
     */
    @JvmField
    val recentLanguages = mutableStateOf(emptyList<RecentLanguage>())
    /**
     * Gets its view in renderBody, so it holds none before the first composition.
     */
    val vibration = Vibration()

    init {
        val voiceTemplate = LocaleKeys.MAIN_VOICE_RECENT_FROM.asStringRaw()
        val textTemplate = LocaleKeys.MAIN_VOICE_RECENT_TO.asStringRaw()
        // Every stored pair must resolve to known languages, otherwise first() throws
        recentLanguages.value = databaseRepository.getRecent().map { item ->
            val voiceItem = appRepository.languages.first { language ->
                language.code.value.equals(item.voiceCode, true)
            }
            val textItem = appRepository.languages.first { language ->
                language.code.value.equals(item.textCode, true)
            }
            // The voice label uses the language's caption and the text label its tooltip. replace
            // swaps every "{voice}" or "{text}" in the template, and a template without the
            // placeholder stays as it is.
            RecentLanguage(
                voiceCode = item.voiceCode,
                textCode = item.textCode,
                textLabel = textTemplate.replace("{text}", textItem.tooltip),
                voiceLabel = voiceTemplate.replace("{voice}", voiceItem.caption),
            )
        }
    }

    /**
     * Declared after the language states and init because buildSummary reads both states; placed
     * above them, it would read them before they are set.
     */
    @JvmField
    val summary = mutableStateOf(buildSummary(getVoiceLanguage(), getTextLanguage()))

    @Composable
    override fun ColumnScope.renderBody() {
        // Runs on every composition of the body, so Vibration always holds the view currently
        // hosting this sheet.
        vibration.view = LocalView.current
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 8.dp)) {
            // The close button and the two language rows share one action class, told apart by ids
            // 0, 1 and 2.
            IconButton(
                onClick = VoiceLanguageAction(this@VoiceLanguageViewModel, 0),
                modifier = Modifier.align(Alignment.TopEnd),
                content = { CloseIcon() }
            )
            Text(
                modifier = Modifier.padding(top = 12.dp),
                text = LocaleKeys.MAIN_VOICE_SETTINGS_TITLE.asStringValue(), fontSize = 32.sp,
                fontWeight = FontWeight.Bold
            )
        }
        VerticalSpacer(16.dp)
        // The caption is read from the state during composition, so assigning voiceLanguage a new
        // item redraws this row; the text row below works the same way.
        LanguageRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            icon = R.drawable.language_voice,
            label = getVoiceLanguage().caption,
            alignment = LanguageRowPosition.Top,
            onClick = VoiceLanguageAction(this@VoiceLanguageViewModel, 1)
        )
        VerticalSpacer(8.dp)
        LanguageRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            icon = R.drawable.language_text,
            label = getTextLanguage().caption,
            alignment = LanguageRowPosition.Bottom,
            onClick = VoiceLanguageAction(this@VoiceLanguageViewModel, 2)
        )
        // With no recent pairs, both the spacer and the list are left out.
        if (recentLanguages.value.isNotEmpty()) {
            VerticalSpacer(8.dp)
            for (item in recentLanguages.value) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start)
                        .height(76.dp)
                        // Applying a recent pair replaces both languages and saves them at once.
                        .clickable(onClick = RecentPairAction(this@VoiceLanguageViewModel, item))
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
                // Compares each item with the list's last element by equality, so the last row
                // gets no divider: three items give two dividers.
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
        // saveLanguages is passed as a function reference, so a tap does not go through the action
        // classes.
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
    override fun ColumnScope.renderHeader() {
        // Shows summary.value, which does not follow the language states by itself; it changes
        // only after updateSummary.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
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

    fun saveLanguages() {
        // Exact, case-sensitive code comparison with the saved settings: if voice "en" and text
        // "de" already match, the sheet just pops; changing text to "fr" goes on to the save path.
        if (getVoiceLanguage().code.value == settings.languageVoiceCode && getTextLanguage().code.value == settings.languageTextCode) {
            navigator.pop()
            return
        }
        // launch returns at once, and SaveRecentLanguagesCoroutine then runs in scope, so this
        // method neither waits for the save nor pops the sheet itself.
        scope.launch { SaveRecentLanguagesCoroutine(this@VoiceLanguageViewModel).invoke() }
    }

    /**
     * These getters read the State's value, so calling them inside a composable still makes that
     * composable redraw on change.
     */
    fun getTextLanguage(): PrepareLanguageItem {
        return textLanguage.value
    }

    fun getVoiceLanguage(): PrepareLanguageItem {
        return voiceLanguage.value
    }

    /**
     * Rebuilds the header text whenever the screen resumes, picking up languages chosen while
     * another screen was on top.
     */
    override fun onResume() {
        updateSummary()
    }

    fun updateSummary() {
        summary.value = buildSummary(getVoiceLanguage(), getTextLanguage())
    }

    companion object {
        /**
         * Joins the keys with underscores and lowercases the result: buildKey("Main", "Voice")
         * gives "main_voice", and no keys give an empty string.
         */
        @JvmStatic
        fun VoiceLanguageViewModel.buildKey(vararg keys: String): String {
            return keys.joinToString("_").lowercase()
        }
    }
}

/**
 * The header chip's text: the transcription hint naming the voice language (its caption) and the
 * text language (its tooltip), the same labels the recent pairs use.
 */
fun buildSummary(voice: PrepareLanguageItem, text: PrepareLanguageItem): String =
    LocaleKeys.MAIN_VOICE_SETTINGS_TOOLTIP_TRANSCRIPTION.asStringRaw()
        .replace("{voice}", voice.caption)
        .replace("{text}", text.tooltip)
