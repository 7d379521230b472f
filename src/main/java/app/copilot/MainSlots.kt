/*
 * Holds stored composable slot contents, so screens can pass ready icons and a title to their
 * buttons and bars instead of building them inline. The images pass null as their content
 * description.
 */
package app.copilot

import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringValue
import link.phonogram.app.R

object MainSlots {

    val CLOSE_ICON: @Composable () -> Unit = {
        Image(painterResource(R.drawable.close), null)
    }

    val COPILOT_TITLE: @Composable () -> Unit = {
        Text(LocaleKeys.MAIN_COPILOT.asStringValue(), color = Color(0xFF242A46), fontSize = 15.sp, lineHeight = 20.sp)
    }

    /**
     * Draws nothing, for a slot that needs content but should stay blank.
     */
    val EMPTY_SLOT: @Composable () -> Unit = {}

    val SEARCH_ICON: @Composable () -> Unit = {
        Image(painterResource(R.drawable.ic_search), null)
    }
}
