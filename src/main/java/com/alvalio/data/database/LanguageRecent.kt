/*
 * Room entity for the "recent" table: each row pairs a voice code with a text code.
 */
package com.alvalio.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id defaults to 0, which Room treats as unset, so each insert gets a generated key.
 */
@Entity(tableName = "recent")
class LanguageRecent(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "voice") val voiceCode: String,
    @ColumnInfo(name = "text") val textCode: String
)
