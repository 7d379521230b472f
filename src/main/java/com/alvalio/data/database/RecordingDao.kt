/*
 * Declares suspending calls that get every Recording, insert a list of them, or remove them all.
 */
package com.alvalio.data.database

interface RecordingDao {
    suspend fun getAll(): List<Recording>

    suspend fun insertAll(list: List<Recording>)

    suspend fun removeAll()
}
