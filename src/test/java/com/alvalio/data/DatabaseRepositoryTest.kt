package com.alvalio.data

import app.prepare.QueueItem
import com.alvalio.data.database.DatabaseRepository
import com.alvalio.data.database.LanguageRecent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun historyIsReplacedByEachSaveAndSurvivesANewRepository() = runBlocking {
        val repository = DatabaseRepository(context)
        repository.saveAll(listOf(
            QueueItem(0, "first", language = "en", languageTo = "de"),
            QueueItem(1, "second", language = "ru", languageTo = "en", restriction = "careful"),
        ))
        repository.saveAll(listOf(QueueItem(1, "second", language = "ru", languageTo = "en", restriction = "careful")))

        val loaded = DatabaseRepository(context).getAll()
        assertEquals(listOf(QueueItem(1, "second", language = "ru", languageTo = "en", restriction = "careful")), loaded)
        assertEquals("second", loaded.single().displayText())

        repository.clear()
        assertTrue(repository.getAll().isEmpty())
    }

    @Test
    fun recentLanguagesGetNewIdsAndAreReadBackAfterPrefetch() = runBlocking {
        val repository = DatabaseRepository(context)
        repository.saveRecent(listOf(LanguageRecent(voiceCode = "en", textCode = "de"), LanguageRecent(voiceCode = "ru", textCode = "en")))

        val fresh = DatabaseRepository(context)
        assertTrue(fresh.getRecent().isEmpty())
        fresh.prefetchHistory()
        val recent = fresh.getRecent()
        assertEquals(listOf("en" to "de", "ru" to "en"), recent.map { it.voiceCode to it.textCode })
        assertEquals(2, recent.map { it.id }.filter { it > 0 }.toSet().size)
    }

    @Test
    fun aDuplicateIdStoresNothingOfTheList() = runBlocking {
        val repository = DatabaseRepository(context)
        val failure = runCatching { repository.saveAll(listOf(QueueItem(3, "a"), QueueItem(3, "b"))) }
        assertTrue(failure.isFailure)
        assertTrue(repository.getAll().isEmpty())
    }
}
