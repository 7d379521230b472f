/*
 * Decodes one minimal prepare reply and checks the defaults and status mappings of PrepareResult;
 * each test varies the decoded base through the with... helpers or copy.
 */
package com.alvalio.data.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PrepareResultTest {
    /**
     * An option setting with code 0 and one option of value 0.
     */
    private val option = """{"code":0,"options":[{"value":0,"caption":"-"}]}"""
    private val list = """{"code":"a","caption":"A","list":[{"code":"a","caption":"A"}]}"""
    /**
     * Unknown keys are ignored, so the trimmed JSON needs only the fields the model requires.
     */
    private val base: PrepareResult = Json { ignoreUnknownKeys = true }.decodeFromString(
        """{"user_id":1,"amplitude":{},"localization":{},
           "settings":{"style":$list,"tone":$list,"gender":$option,"age":$option,
             "subscription":{"caption":"","access":{"caption":""}},"help":{"caption":"","policy":"","terms":""}},
           "voice":{"language":{"default":{"voice":"en","text":"en"},"list":[]}},
           "survey":{"review":{"show":0}},"get_started":{"value":0}}"""
    )

    @Test
    fun anAbsentSubscriptionIsATrialAndTheRegimeDefaultsToTheMicrophone() {
        // The JSON has no subscription key, which reads as Trial.
        assertEquals(SubscriptionStatus.Trial, base.subscriptionStatus())
        assertFalse(base.subscriptionStatus().isActive)
        // regime is absent from the JSON yet defaults to options 0 and 1.
        assertEquals(listOf(0, 1), base.settings.regime.options.map { it.value })
        // get_started gives no count, so freeSessionsCount falls back to 10.
        assertEquals(10, base.getStarted.freeSessionsCount)
    }

    @Test
    fun statusValuesMapToTheirStatesAndOnlyActiveAndGrantedCountAsPaid() {
        assertEquals(SubscriptionStatus.Active, base.withActive().subscriptionStatus())
        assertEquals(SubscriptionStatus.Trial, base.withTrial().subscriptionStatus())
        assertEquals(SubscriptionStatus.Blocked, base.withTrialExpired().subscriptionStatus())
        assertTrue(base.withActive().subscriptionStatus().isActive)
        assertFalse(base.withTrialExpired().subscriptionStatus().isActive)

        val careActive = base.withTrialExpiredAndCareActive()
        // Main and care status are read separately: expired trial with active care gives Blocked
        // and Active.
        assertEquals(SubscriptionStatus.Blocked, careActive.subscriptionStatus())
        assertEquals(SubscriptionStatus.Active, careActive.careSubscriptionStatus())
        assertEquals(SubscriptionStatus.Granted, base.withCareShared().careSubscriptionStatus())
        assertTrue(base.withCareShared().careSubscriptionStatus().isActive)
    }

    @Test(expected = NoSuchElementException::class)
    fun anUnknownStatusIsRefused() {
        // status 7 maps to no SubscriptionStatus and throws NoSuchElementException.
        base.copy(subscription = Subscription(status = 7)).subscriptionStatus()
    }
}
