/*
 * Runs AppRepository, the speech clients and Settings directly against the server StandInTest
 * provides, with Robolectric supplying the application and its preferences. prepare returns the
 * server's view of the current user, who is whatever udid is stored in the "device" preferences,
 * so rewriting that value switches users within a test. Results are checked on the returned
 * prepare data, on repository status fields and on the Settings values that prepare fills.
 */
package com.alvalio.data

import android.content.Context
import com.alvalio.data.model.SubscriptionStatus
import com.alvalio.data.model.subscriptionStatus
import com.alvalio.domain.Settings
import com.alvalio.domain.SpeechToTextClient
import com.alvalio.domain.Text2SpeechService
import com.alvalio.domain.TranscriptionResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInTest
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppRepositoryTest : StandInTest() {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The same Settings instance goes into the repository, so values written during prepare can be
     * read here.
     */
    private val settings = Settings(context.getSharedPreferences("settings", Context.MODE_PRIVATE))
    private val repository = AppRepository(context, settings)

    @Test
    fun prepareStartsANewUserInTrialAndFillsTheSettings() = runBlocking {
        // null means no purchase token is sent.
        val result = repository.prepare(null)

        assertEquals(SubscriptionStatus.Trial, repository.subscriptionStatus)
        assertEquals(0, result.getStarted.value)
        assertEquals("en", settings.languageVoiceCode)
        assertEquals(1, settings.regime)
        assertEquals("English", repository.currentTextLanguage.caption)
    }

    @Test
    fun anUpdatedProfileComesBackFromTheNextPrepare() = runBlocking {
        // userActivate runs before updateUser so the update applies to an active user.
        repository.userActivate()
        repository.updateUser(age = 2, freeSessions = 1)

        val result = repository.prepare(null)
        // freeSessions = 1 is what makes getStarted read 1.
        assertEquals(1, result.getStarted.value)
        assertEquals(2, settings.getAge())
    }

    @Test
    fun moderationRestrictsOnlyTextsWithAListedWord() = runBlocking {
        // Plain text gets no restriction; a listed word gets one whose tooltip names the word.
        assertNull(repository.moderation("hello there").restriction)
        assertTrue(repository.moderation("you are stupid").restriction!!.tooltip.contains("stupid"))
    }

    @Test
    fun theTrialEndsWhenItsFreeSessionsAreUsed() = runBlocking {
        // Each moderation uses a free session: with the default of 10, nine calls keep Trial and
        // the tenth makes it Blocked.
        repeat(repository.prepare(null).getStarted.freeSessionsCount - 1) { repository.moderation("message $it") }
        assertEquals(SubscriptionStatus.Trial, repository.prepare(null).subscriptionStatus())
        repository.moderation("the last one")
        assertEquals(SubscriptionStatus.Blocked, repository.prepare(null).subscriptionStatus())
    }

    @Test
    fun copilotRewritesWithTheGivenCommandStyleAndTone() = runBlocking {
        val text = repository.copilot("one two three four", "", "smaller", styleCode = "formal", toneCode = "warm")
        // "smaller" keeps the first two of four words and appends style and tone in parentheses.
        assertEquals("one two (formal, warm)", text)
    }

    @Test
    fun anInviteGrantsCareUntilTheOwnerRemovesTheMember() = runBlocking {
        val device = context.getSharedPreferences("device", Context.MODE_PRIVATE)
        device.edit().putString("udid", "owner").commit()
        val ownerToken = server.issuePurchase("care_month")
        // The care product goes in the third and fourth fields, bought as the owner.
        repository.prepare(SubscriptionToken("", "", "care_month", ownerToken, emptyMap()))
        val place = repository.prepare.subscriptionCare.members.items.first()

        device.edit().putString("udid", "invited").commit()
        // An unknown invite fails with the message "invite failed".
        assertEquals("invite failed", runCatching { repository.acceptInvitation("nothing") }.exceptionOrNull()?.message)
        repository.acceptInvitation(place.invite)
        assertEquals(SubscriptionStatus.Granted.value, repository.prepare(null).subscriptionCare.status)

        device.edit().putString("udid", "owner").commit()
        // Removal runs as the owner, by the place's id.
        repository.removeMember(place.id)
        device.edit().putString("udid", "invited").commit()
        // Once removed, the invited user's care status falls back to Blocked.
        assertEquals(SubscriptionStatus.Blocked.value, repository.prepare(null).subscriptionCare.status)
    }

    @Test
    fun aPurchaseTokenCountsOnlyForItsProduct() = runBlocking {
        val token = server.issuePurchase("week_1")
        // A token issued for week_1 but sent as month_3 leaves the user in Trial.
        repository.prepare(SubscriptionToken("month_3", token, "", "", emptyMap()))
        assertEquals(SubscriptionStatus.Trial, repository.subscriptionStatus)
        repository.prepare(SubscriptionToken("week_1", token, "", "", emptyMap()))
        assertEquals(SubscriptionStatus.Active, repository.subscriptionStatus)
    }

    @Test
    fun aVoiceMessageIsTranscribedInTheChosenLanguages() = runBlocking {
        // 1234 zero bytes; the reply echoes the size and both language codes.
        val file = File(context.filesDir, "voice.mp4").apply { writeBytes(ByteArray(1234)) }
        val result = SpeechToTextClient(context, settings).textFromAudio(file, "de", "en")
        assertEquals("Voice message of 1234 bytes, said in de and written in en", result.text)
    }

    @Test
    fun speechIsDownloadedAsAudioThatGrowsWithTheText() = runBlocking {
        val service = Text2SpeechService(context, settings)
        val short = service.download("hello", "en")
        val long = service.download("hello there, this is longer", "en")
        // The downloaded file starts with the "RIFF" tag, and a longer text gives a longer file.
        assertEquals("RIFF", short.readBytes().copyOf(4).decodeToString())
        assertTrue(long.length() > short.length())
    }

    @Test
    fun withTheServerDownCallsFailAndTranscriptionIsEmpty() = runBlocking {
        // With the server stopped prepare fails, while transcription returns Empty rather than
        // throwing.
        server.stop()
        assertTrue(runCatching { repository.prepare(null) }.isFailure)
        val file = File(context.filesDir, "voice.mp4").apply { writeBytes(ByteArray(10)) }
        assertEquals(TranscriptionResult.Empty, SpeechToTextClient(context, settings).textFromAudio(file, "de", "en"))
    }
}
