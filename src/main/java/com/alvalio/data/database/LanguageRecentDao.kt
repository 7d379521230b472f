/*
 * Declares suspending calls that get every LanguageRecent, insert a list of them, or remove them
 * all.
 */
package com.alvalio.data.database

interface LanguageRecentDao {
    suspend fun getAll(): List<LanguageRecent>

    suspend fun removeAll()

    suspend fun insertAll(list: List<LanguageRecent>)
}
