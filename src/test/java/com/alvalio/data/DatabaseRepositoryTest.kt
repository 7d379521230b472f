/*
 * Checks DatabaseRepository storage under Robolectric by writing through one instance and reading
 * through a new one on the same context, so reads come from storage rather than from memory.
 * History saves replace the whole list, and recent languages appear only after prefetchHistory.
 */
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
    fun historyIsReplacedByEachSaveAndReadBackInItsOrderByANewRepository() = runBlocking {
        val repository = DatabaseRepository(context)
        // This item must not survive the next saveAll.
        repository.saveAll(listOf(QueueItem(5, "gone")))
        // Ids repeat after a removal; the saved order is what counts.
        val shown = listOf(
            QueueItem(1, "top", language = "en", languageTo = "de"),
            QueueItem(1, "middle", language = "ru", languageTo = "en", restriction = "careful"),
            QueueItem(0, "bottom"),
        )
        repository.saveAll(shown)

        // getAll returns history in reverse of the saved order, hence reversed before comparing.
        val loaded = DatabaseRepository(context).getAll().reversed()
        assertEquals(shown.map { listOf(it.text, it.language, it.languageTo, it.restriction) },
            loaded.map { listOf(it.text, it.language, it.languageTo, it.restriction) })
        assertEquals("middle", loaded[1].displayText())

        // clear empties the history.
        repository.clear()
        assertTrue(repository.getAll().isEmpty())
    }

    @Test
    fun recentLanguagesGetNewIdsAndAreReadBackAfterPrefetch() = runBlocking {
        val repository = DatabaseRepository(context)
        // Saved without ids; the check below expects the repository to assign them.
        repository.saveRecent(listOf(LanguageRecent(voiceCode = "en", textCode = "de"), LanguageRecent(voiceCode = "ru", textCode = "en")))

        val fresh = DatabaseRepository(context)
        // A new repository returns no recents until prefetchHistory loads them.
        assertTrue(fresh.getRecent().isEmpty())
        fresh.prefetchHistory()
        val recent = fresh.getRecent()
        assertEquals(listOf("en" to "de", "ru" to "en"), recent.map { it.voiceCode to it.textCode })
        // Two distinct positive ids, one for each saved pair.
        assertEquals(2, recent.map { it.id }.filter { it > 0 }.toSet().size)
    }

}
