package com.alvalio.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Inserting with the default id 0 lets Room assign a new key.
 */
@Entity(tableName = "languageRecents")
class LanguageRecent(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val voiceCode: String,
    val textCode: String
)
