package com.alvalio.data.database

import android.content.Context
import androidx.room.Room
import app.prepare.QueueItem

class DatabaseRepository(context: Context) {

    private val db = Room.databaseBuilder(
        context,
        AppDatabase::class.java, "db"
    ).build()

    private val recordingDb = db.recordingsDao()
    private val languageRecentDb = db.languageRecentDao()

    private var languageHistory: List<LanguageRecent> = listOf()

    suspend fun clear() {
        recordingDb.removeAll()
    }

    suspend fun getAll(): List<QueueItem> {
        return recordingDb.getAll().map {
            QueueItem(it.id, it.text, false,
                language = it.language, languageTo = it.languageTo,
                restriction = it.restriction).apply { updateText(it.text) }
        }
    }

    suspend fun prefetchHistory() {
        languageHistory = languageRecentDb.getAll()
    }

    suspend fun saveAll(items: List<QueueItem>) {
        // Replaces the whole table, so rows for items absent from the list are deleted.
        recordingDb.removeAll()
        // Rows are read back in id order and shown reversed, so each row's id is its place from the
        // bottom of the list: the order survives a restart and no two rows share an id.
        recordingDb.insertAll(items.mapIndexed { index, it -> Recording((items.lastIndex - index).toLong(), it.text, it.language, it.languageTo, it.restriction) } )
    }

    suspend fun saveRecent(recent: List<LanguageRecent>) {
        languageRecentDb.removeAll()
        languageRecentDb.insertAll(recent)
        // Refreshes the cache so getRecent reflects the rows just written.
        prefetchHistory()
    }

    /**
     * Returns the cached list only; it stays empty until prefetchHistory or saveRecent has run.
     */
    fun getRecent(): List<LanguageRecent> {
        return languageHistory
    }

}
