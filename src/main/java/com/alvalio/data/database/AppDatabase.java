/*
 * Abstract Room database that exposes one DAO per table; AppDatabase_Impl supplies the instances.
 */
package com.alvalio.data.database;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract RecordingDao recordingsDao();
    public abstract LanguageRecentDao languageRecentDao();
}
