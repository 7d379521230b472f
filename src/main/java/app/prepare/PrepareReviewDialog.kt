package app.prepare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.host.NavigationTarget
import app.host.TransitionState
import app.transition.TransitionEffect
import app.ui.PrimaryButton
import com.alvalio.data.AppRepository
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringValue
import com.alvalio.domain.ReviewController
import kotlinx.coroutines.launch
import link.phonogram.app.R

class PrepareReviewDialog(val reviewController: ReviewController, val appRepository: AppRepository) :
    NavigationTarget() {

    // Index of the last selected star, -1 while nothing is rated
    var rateValue by mutableIntStateOf(-1)
    var loading by mutableStateOf(false)
    var inAppReviewMode by mutableStateOf(false)

    @Composable
    override fun renderContent(transition: TransitionState) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF2F2F2)),
            contentAlignment = Alignment.Center
        ) {
            // Once inAppReviewMode is set, the logo, stars and button are replaced by the in-app
            // title alone.
            if (!inAppReviewMode) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(painterResource(id = R.drawable.review_logo), contentDescription = null)
                    Spacer(Modifier.height(38.dp))
                    Text(LocaleKeys.PREPARE_REVIEW_TITLE.asStringValue(), fontSize = 24.sp, color = colorResource(R.color.dialogTextColor), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(56.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        repeat(5) { idx ->
                            Box(modifier = Modifier.size(40.dp), contentAlignment = Alignment.Center) {
                                // A star is filled when its index is at most rateValue. With
                                // rateValue 2, stars 0–2 are filled and 3–4 empty; with -1 all
                                // five are empty.
                                // Tapping a star stores its zero-based index. Tapping again
                                // never returns the rating to -1.
                                ClickableIcon(
                                    if (rateValue+1<=idx) R.drawable.rating_star_empty else R.drawable.rating_star_filled,
                                    PrepareLambda(this@PrepareReviewDialog, idx, 1),
                                )
                            }
                        }
                    }
                    Spacer(Modifier.height(50.dp))
                    // The button is enabled only after a star has been picked. loading is passed
                    // through unchanged.
                    ReviewSubmitButton({ scope.launch { submitRating() } }, rateValue != -1, loading)
                }
            } else {
                Text(LocaleKeys.PREPARE_REVIEW_INAPP_TITLE.asStringValue(), fontSize = 24.sp, color = colorResource(R.color.dialogTextColor), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            }

            // Box draws children in order, so the transition effect is layered over the dialog
            // content.
            TransitionEffect(transition, {}, {})
        }
    }
}

/** A drawable that reacts to taps, such as one rating star. */
@Composable
private fun ClickableIcon(icon: Int, onClick: () -> Unit) {
    Image(painterResource(id = icon), contentDescription = null, modifier = Modifier.clickable(onClick = onClick))
}

/** The dialog's submit button; until a star is picked it is dimmed and ignores taps. */
@Composable
private fun ReviewSubmitButton(onClick: () -> Unit, enabled: Boolean, loading: Boolean) {
    PrimaryButton(
        modifier = Modifier.alpha(if (enabled) 1f else 0.4f),
        text = LocaleKeys.PREPARE_REVIEW_BUTTON.asStringValue(),
        loading = loading,
        onClick = { if (enabled) onClick() },
    )
}
