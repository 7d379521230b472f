/*
 * Renders a scrollable settings screen in Compose and handles taps on its rows. The gender, age
 * and regime rows show the caption of the stored setting. Tapping one opens an action sheet built
 * from the repository's option list. Picking an item writes the value into Settings, updates the
 * Compose state behind the row's label so it recomposes, and launches a profile sync on IO. The
 * subscription, care member and support sections appear only when repository flags, status values
 * or lists allow. onResume sets the status bar style, sends an analytics event and, when the args
 * say so, navigates straight on to the care subscription destination.
 */
package app.prepare

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.host.NavigationTarget
import app.host.TransitionState
import app.transition.ActionSheetItem
import app.transition.ActionSheetRoute
import app.transition.TransitionEffect
import app.settings.RemoveText
import app.settings.PrivacyPolicyText
import app.settings.SettingsBackButton
import app.settings.SettingsTitleText
import app.settings.SubscriptionCareColumn
import app.settings.SubscriptionGrantedRow
import app.settings.SupportText
import app.settings.TermsOfUseText
import app.ui.CareCard
import app.ui.RowLabel
import app.ui.Separator
import app.ui.VerticalSpacer
import app.ui.WeightSpacer
import app.ui.clickableRow
import com.alvalio.data.AnalyticsRepository
import com.alvalio.data.AppRepository
import com.alvalio.data.BillingRepository
import com.alvalio.data.Event
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringRaw
import com.alvalio.data.asStringValue
import com.alvalio.data.database.DatabaseRepository
import com.alvalio.data.model.CareSubscriptionMembers
import com.alvalio.data.model.PrepareOption
import com.alvalio.data.model.PrepareOptionItem
import com.alvalio.data.model.SubscriptionStatus
import com.alvalio.data.model.careSubscriptionStatus
import com.alvalio.domain.ExternalLinks
import com.alvalio.domain.Settings
import com.alvalio.domain.StatusBarController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import link.phonogram.app.R

/**
 * Screen target whose constructor receives every collaborator it reads. Repository flags and lists
 * are copied into fields when the screen is built, but the subscription status and tooltips are
 * read again on each recomposition.
 */
class SettingsScreen(
    val args: SettingsScreenArgs,
    val appRepository: AppRepository,
    val externalLinks: ExternalLinks,
    val billingRepository: BillingRepository,
    val settings: Settings,
    val statusBarController: StatusBarController,
    val analyticsRepository: AnalyticsRepository,
    val databaseRepository: DatabaseRepository,
) : NavigationTarget() {

    /**
     * Read once at construction, so a later change to the repository flag only shows on a new
     * screen instance.
     */
    private val subscriptionSettingsVisible: Boolean = appRepository.isSubscriptionSettingsVisible

    /**
     * Starts as the caption of the first gender option whose value equals the stored setting, or
     * as an empty string when no option matches, which leaves the row's right side blank. It is
     * held in Compose state, so the assignment in showGenderOptions redraws the row without other
     * wiring.
     */
    var genderLabel by mutableStateOf(appRepository.genderOptions.find {
        it.value == settings.gender
    }?.caption ?: "")

    /**
     * Same lookup as genderLabel, over the age options and the stored age.
     */
    var ageLabel by mutableStateOf(appRepository.ageOptions.find {
        it.value == settings.age
    }?.caption ?: "")

    /**
     * Same lookup as genderLabel, over the regime options and the stored regime.
     */
    var regimeLabel by mutableStateOf(appRepository.regimeOptions.find {
        it.value == settings.regime
    }?.caption ?: "")

    /**
     * True only when the configured show value is exactly 1; 0, 2 or any other number hides the
     * care card. It also picks the screen background here and the status bar style in onResume.
     */
    val careVisible: Boolean = appRepository.prepare.subscriptionCare.settings.show == 1

    /**
     * Snapshot of the care member list taken at construction, and the source for every member row
     * drawn below.
     */
    private val careMembers: CareSubscriptionMembers = appRepository.prepare.subscriptionCare.members

    /**
     * Colour of the 1 dp lines at the top and bottom of the list and around each section gap.
     */
    private val dividerColor = Color(0x4A3C3C43)

    /**
     * Screen background when the care card is hidden, and the fill of the 16 dp band in
     * SectionDivider.
     */
    val backgroundColor = Color(0xFFF0F0F0)

    /**
     * Colour of the 0.3 dp lines between rows inside a section.
     */
    private val separatorColor = Color(0xFFE9EBEA)

    /**
     * Screen background behind the status bar area when the care card is shown.
     */
    val highlightColor = Color(0xFF5D5BED)

    /**
     * Lays out a fixed header with a weighted scrolling list below it, then applies the transition
     * effect for the given transition state.
     */
    @Composable
    override fun renderContent(transition: TransitionState) {
        // The whole column takes the care highlight colour or the plain grey, so the area under
        // the status bar matches what onResume chose for the status bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (careVisible) highlightColor else backgroundColor)
                .statusBarsPadding(),
        ) {
            // When args.visible is false a back button is shown with 16 dp above it; otherwise
            // only a 24 dp gap is left before the list.
            if (!args.visible) {
                VerticalSpacer(16)
                TextButton(
                    onClick = SettingsActionLambda(this@SettingsScreen, 0),
                    modifier = Modifier.padding(start = 8.dp),
                ) {
                    SettingsBackButton(pressed = false)
                }
            } else {
                VerticalSpacer(24)
            }

            // weight(1f) hands the list all height left under the header. navigationBarsPadding
            // comes before verticalScroll, so the inset applies to the scroll container and not to
            // the scrolled content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind(SettingsBackgroundDrawer(this@SettingsScreen))
                    .weight(1f)
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState()),
            ) {
                // With the care card shown, a 16 dp gap follows it; without it, only 10 dp is left
                // above the first line.
                if (careVisible) {
                    CareCard(
                        title = LocaleKeys.SETTINGS_CARE_TITLE.asStringValue(),
                        description = LocaleKeys.SETTINGS_CARE_DESCRIPTION.asStringValue(),
                        button = LocaleKeys.SETTINGS_CARE_BUTTON.asStringValue(),
                        onClick = CareSubscriptionReference(this@SettingsScreen),
                    )
                    VerticalSpacer(16)
                } else {
                    VerticalSpacer(10)
                }

                // Full-width top line that opens the white list.
                Separator(color = dividerColor, thickness = 1.dp)

                // Section header row, 56 dp tall and not clickable.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(start = 27.dp, end = 7.dp)
                        .height(56.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    RowLabel { SettingsTitleText() }
                }

                // Its 27 and 7 dp arguments equal the rows' start and end padding, the same
                // pattern used for each thin line between rows in a section.
                Separator(separatorColor, 27.dp, 7.dp, 0.3.dp)

                // clickable sits before padding, so the whole row width, padding included, takes
                // the tap.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .clickable {
                            showGenderOptions()
                        }
                        .padding(start = 27.dp, end = 7.dp)
                        .height(50.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Left-hand label, passed the screen and a fixed number.
                    RowLabel { PrepareContent(this@SettingsScreen, 3) }
                    // Current caption pinned to the end of the row; it shows the empty string when
                    // no option matched.
                    Text(
                        text = genderLabel,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 15.dp),
                        color = colorResource(R.color.textBlue),
                        fontSize = 17.sp,
                    )
                }

                Separator(separatorColor, 27.dp, 7.dp, 0.3.dp)

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .clickable {
                            showAgeOptions()
                        }
                        .padding(start = 27.dp, end = 7.dp)
                        .height(50.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    RowLabel { PrepareContent(this@SettingsScreen, 4) }
                    Text(
                        text = ageLabel,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 15.dp),
                        color = colorResource(R.color.textBlue),
                        fontSize = 17.sp,
                    )
                }

                Separator(separatorColor, 27.dp, 7.dp, 0.3.dp)

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .clickable {
                            showRegimeOptions()
                        }
                        .padding(start = 27.dp, end = 7.dp)
                        .height(50.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    RowLabel { PrepareContent(this@SettingsScreen, 5) }
                    Text(
                        text = regimeLabel,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 15.dp),
                        color = colorResource(R.color.textBlue),
                        fontSize = 17.sp,
                    )
                }

                // Closes the profile section with a thick gap before the next section.
                SectionDivider()

                // The whole subscription block, including the care subscription row and its
                // closing gap, is skipped unless the flag read at construction is set.
                if (subscriptionSettingsVisible) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .padding(start = 27.dp, end = 7.dp)
                            .height(56.dp),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        RowLabel { PrepareContent(this@SettingsScreen, 1) }
                    }

                    Separator(separatorColor, 27.dp, 7.dp, 0.3.dp)

                    // A granted subscription shows a fixed, non-clickable row; any other status
                    // shows a tappable row with an arrow.
                    if (appRepository.subscriptionStatus == SubscriptionStatus.Granted) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White)
                                .padding(start = 27.dp, end = 22.dp)
                                .height(50.dp),
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            RowLabel {
                                SubscriptionGrantedRow()
                            }
                        }
                    } else {
                        // A null or blank tooltip gives a 50 dp row and anything else 65 dp. The
                        // care row below uses isEmpty, so a tooltip of only spaces counts as
                        // present there but not here.
                        val tooltip = appRepository.prepare.subscription.settings.tooltip
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White)
                                .clickable(onClick = SettingsActionLambda(this@SettingsScreen, 1))
                                .padding(start = 27.dp, end = 7.dp)
                                .height(if (tooltip.isNullOrBlank()) 50.dp else 65.dp),
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                RowLabel {
                                    PrepareContent(this@SettingsScreen, 0)
                                }
                                WeightSpacer()
                                Image(
                                    painter = painterResource(R.drawable.all_lang_arrow),
                                    contentDescription = null,
                                    modifier = Modifier.padding(end = 15.dp),
                                )
                            }
                        }
                    }

                    // The care subscription row is shown only for an Active care status, with its
                    // own separator placed before it.
                    if (appRepository.prepare.careSubscriptionStatus() == SubscriptionStatus.Active) {
                        Separator(separatorColor, 27.dp, 7.dp, 0.3.dp)
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White)
                                .clickable(onClick = SettingsActionLambda(this@SettingsScreen, 2))
                                .padding(start = 27.dp, end = 7.dp)
                                .height(
                                    if (appRepository.prepare.subscriptionCare.tooltip.isEmpty()) 50.dp else 65.dp
                                ),
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                RowLabel {
                                    SubscriptionCareColumn()
                                }
                                WeightSpacer()
                                Image(
                                    painter = painterResource(R.drawable.all_lang_arrow),
                                    contentDescription = null,
                                    modifier = Modifier.padding(end = 15.dp),
                                )
                            }
                        }
                    }

                    SectionDivider()
                }

                // The members section, with its header, rows and closing gap, is drawn only when
                // the snapshot list has at least one item.
                if (careMembers.items.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .padding(start = 27.dp, end = 7.dp)
                            .height(56.dp),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        RowLabel {
                            Text(careMembers.title)
                        }
                    }

                    Separator(separatorColor, 27.dp, 7.dp, 0.3.dp)

                    // Each member gets a 50 dp row. Only status 0 rows are clickable and send an
                    // invite; every other status disables the row and offers a delete icon
                    // instead.
                    for (item in careMembers.items) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White)
                                .clickableRow(
                                    enabled = item.status == 0,
                                    onClick = InviteSendAction(this@SettingsScreen, item),
                                )
                                .padding(start = 27.dp, end = 7.dp)
                                .height(50.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RowLabel {
                                // The row names the member by its state: an open invite or an active
                                // member.
                                Text(
                                    text = if (item.status == 0) {
                                        LocaleKeys.SETTINGS_MEMBERS_INVITE.asStringValue()
                                    } else {
                                        LocaleKeys.SETTINGS_MEMBERS_ACTIVE.asStringValue()
                                    }
                                )
                            }
                            WeightSpacer()
                            Box(
                                modifier = Modifier.padding(end = 15.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                // Status 0 shows the arrow; any other status shows the delete
                                // image, which has its own click handler.
                                if (item.status == 0) {
                                    Image(
                                        painter = painterResource(R.drawable.all_lang_arrow),
                                        contentDescription = null,
                                    )
                                } else {
                                    // Clipping to CircleShape before clickable makes the press
                                    // ripple round. The click opens the removal prompt for this
                                    // item, and the row underneath stays disabled.
                                    Image(
                                        painter = painterResource(R.drawable.care_delete),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .clip(CircleShape)
                                            .clickable(
                                                onClick = RemoveMemberPrompt(this@SettingsScreen, item),
                                            ),
                                    )
                                }
                            }
                        }
                        // Separators go only between rows. The test uses equality, so any item
                        // that compares equal to the last item also gets no line after it.
                        if (item != careMembers.items.last()) {
                            Separator(separatorColor, 27.dp, 7.dp, 0.3.dp)
                        }
                    }

                    SectionDivider()
                }

                // Header row of the support and legal section.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(start = 27.dp, end = 7.dp)
                        .height(56.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    RowLabel { PrepareContent(this@SettingsScreen, 2) }
                }

                Separator(separatorColor, 27.dp, 7.dp, 0.3.dp)

                // Support, privacy policy and terms rows each pass a different fixed number to
                // SettingsActionLambda and show an arrow at the end.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .clickable(onClick = SettingsActionLambda(this@SettingsScreen, 3))
                        .padding(start = 27.dp, end = 7.dp)
                        .height(50.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    RowLabel {
                        SupportText()
                    }
                    Image(
                        painter = painterResource(R.drawable.all_lang_arrow),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 15.dp),
                    )
                }

                Separator(separatorColor, 27.dp, 7.dp, 0.3.dp)

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .clickable(onClick = SettingsActionLambda(this@SettingsScreen, 4))
                        .padding(start = 27.dp, end = 7.dp)
                        .height(50.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    RowLabel {
                        PrivacyPolicyText()
                    }
                    Image(
                        painter = painterResource(R.drawable.all_lang_arrow),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 15.dp),
                    )
                }

                Separator(separatorColor, 27.dp, 7.dp, 0.3.dp)

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .clickable(onClick = SettingsActionLambda(this@SettingsScreen, 5))
                        .padding(start = 27.dp, end = 7.dp)
                        .height(50.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    RowLabel {
                        TermsOfUseText()
                    }
                    Image(
                        painter = painterResource(R.drawable.all_lang_arrow),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 15.dp),
                    )
                }

                // This line uses 0 and 140 dp instead of the 27 and 7 dp the other row lines use.
                Separator(separatorColor, 0.dp, 140.dp, 0.3.dp)

                // Last clickable row, without an arrow, followed by the closing full-width line.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .clickable(onClick = SettingsActionLambda(this@SettingsScreen, 6))
                        .padding(start = 27.dp, end = 7.dp)
                        .height(50.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    RowLabel {
                        RemoveText()
                    }
                }

                Separator(color = dividerColor, thickness = 1.dp)
            }
        }

        // Called after the main column with two empty callbacks.
        TransitionEffect(transition, {}, {})
    }

    /**
     * Runs on every resume, so the analytics event is sent each time the screen returns to the
     * front. The navigation also repeats on each resume for as long as args.isEnabled() stays
     * true.
     */
    override fun onResume() {
        // The light style is requested only when the grey background is showing, that is, when the
        // care card is hidden.
        statusBarController.setLightStatusBar(!careVisible)
        analyticsRepository.send(Event.SettingsScreenShown)
        if (args.isEnabled()) {
            navigator.navigate(SubscriptionCareDestination(SettingsActionLambda(this, 10)))
        }
    }

    /**
     * Runs the profile sync on Dispatchers.IO, passing the coroutine scope from withContext. The
     * subscription status is read after the sync finishes, and only a Granted status triggers the
     * token request.
     */
    private suspend fun SyncUserProfile() {
        withContext(Dispatchers.IO) {
            SyncUserProfileCoroutine(this@SettingsScreen).invoke(this)

            if (appRepository.subscriptionStatus == SubscriptionStatus.Granted) {
                billingRepository.getSubscriptionToken()
            }
        }
    }

    /**
     * Opens the gender sheet. The callback stores the picked value, updates the Compose label, and
     * starts a sync so the change is sent on.
     */
    private fun showGenderOptions() {
        showOptionMenu(
            option = appRepository.prepare.settings.gender,
        ) {
            settings.gender = it.value
            genderLabel = it.caption
            launchRefresh()
        }
    }

    /**
     * Same flow as showGenderOptions for age: store the value, update ageLabel, start a sync.
     */
    private fun showAgeOptions() {
        showOptionMenu(
            option = appRepository.prepare.settings.age,
        ) {
            settings.age = it.value
            ageLabel = it.caption
            launchRefresh()
        }
    }

    /**
     * Same flow as showGenderOptions for regime: store the value, update regimeLabel, start a
     * sync.
     */
    private fun showRegimeOptions() {
        showOptionMenu(
            option = appRepository.prepare.settings.regime,
        ) {
            settings.regime = it.value
            regimeLabel = it.caption
            launchRefresh()
        }
    }

    /**
     * Always asks for the light style, unlike onResume, which depends on careVisible.
     */
    override fun applyStatusBarLight() {
        statusBarController.setLightStatusBar(true)
    }

    // Thick gap between settings sections, framed by thin divider lines
    @Composable
    fun SectionDivider() {
        Separator(color = dividerColor, thickness = 1.dp)
        // The 16 dp band uses backgroundColor, so it only blends with the screen edges when the
        // care card is hidden.
        Separator(color = backgroundColor, thickness = 16.dp)
        Separator(color = dividerColor, thickness = 1.dp)
    }

    /**
     * Builds an action sheet route with the option's caption as title and a raw cancel string.
     * There is one entry per option, in list order, each passed false and an OptionPickAction that
     * holds onSelect, the item and this screen. An empty option list gives a route with no
     * entries.
     */
    fun showOptionMenu(
        option: PrepareOption,
        onSelect: (PrepareOptionItem) -> Unit,
    ) {
        navigator.navigate(
            ActionSheetRoute(
                option.caption,
                LocaleKeys.MAIN_MESSAGE_MENU_CANCEL.asStringRaw(),
                option.options.map { item ->
                    ActionSheetItem(item.caption, false, OptionPickAction(onSelect, item, this))
                },
            )
        )
    }

    /**
     * Fire-and-forget launch on the screen scope. Each pick starts its own sync, so quick
     * successive picks can leave several syncs running at once.
     */
    fun launchRefresh() {
        scope.launch { SyncUserProfile() }
    }
}
