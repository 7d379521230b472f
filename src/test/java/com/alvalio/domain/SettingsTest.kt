/*
 * Checks, under Robolectric, how Settings maps the stored regime to a message input mode and that
 * clear empties stored values so the next launch counts as a first one; some assertions read
 * through a newly built Settings to see what was persisted.
 */
package com.alvalio.domain

import android.content.Context
import app.transition.MessageInputMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Each call wraps the same "settings" preferences file, so one instance's writes show in the
     * next.
     */
    private fun settings() = Settings(RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE))

    @Test
    fun regimeOneIsVoiceAndAnyOtherIsKeyboard() {
        val settings = settings()
        assertEquals(MessageInputMode.Keyboard, settings.messageInputMode)
        settings.regime = 1
        // Reading through a fresh instance shows that regime 1 was stored, not only held in
        // memory.
        assertEquals(MessageInputMode.Voice, settings().messageInputMode)
        settings.regime = 2
        assertEquals(MessageInputMode.Keyboard, settings.messageInputMode)
    }

    @Test
    fun clearForgetsEverythingAndMakesTheNextLaunchAFirstOne() {
        val settings = settings()
        settings.isFirstTime = false
        settings.languageVoiceCode = "en"
        settings.set(AFEvent.LAUNCH.value, true)

        settings.clear()

        assertTrue(settings().isFirstTime)
        assertEquals("", settings().languageVoiceCode)
        assertFalse(settings().get(AFEvent.LAUNCH.value))
    }
}
