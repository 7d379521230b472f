/*
 * Room implementation of the database. It builds the SQLite open helper, whose delegate creates,
 * drops, validates and pre-migrates the two tables at schema version 4. It also lazily creates one
 * DAO of each kind, bound to this database. Room calls createOpenHelper and
 * createInvalidationTracker during setup, and onOpen stores the opened handle and starts
 * invalidation tracking before user callbacks run. The DAO getters use this instance as their
 * shared lock, and clearAllTables empties both tables in one transaction.
 */
package com.alvalio.data.database;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import kotlin.io.CloseableKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO. It is volatile so that the unsynchronized null check in recordingsDao sees a fully
   * published instance.
   */
  private volatile RecordingDao _recordingDao;

  private volatile LanguageRecentDao _languageRecentDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 4 is the schema version. The identity hash passed at the end is the same string
    // written into room_master_table, so Room can tell whether an existing file matches this
    // schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Columns mirror the fields of Recording. id is a plain INTEGER key with no AUTOINCREMENT,
        // so callers must supply it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Recording` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, `lang` TEXT NOT NULL, `lang_to` TEXT NOT NULL, `restriction` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT gives an insert with a NULL id a fresh key and never reuses the key of a
        // deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `voice` TEXT NOT NULL, `text` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, so running this again overwrites it instead of
        // adding a duplicate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cace817968cc74ceb4c499ff2fdd114a')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Used when a destructive migration recreates the schema. Callbacks are notified only
        // after both tables are gone.
        db.execSQL("DROP TABLE IF EXISTS `Recording`");
        db.execSQL("DROP TABLE IF EXISTS `recent`");
        final List _callbacks = mCallbacks;
        if (_callbacks != null) {
          final Iterator _iterator = _callbacks.iterator();
          while (_iterator.hasNext()) {
            ((RoomDatabase.Callback) _iterator.next()).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List _callbacks = mCallbacks;
        if (_callbacks != null) {
          final Iterator _iterator = _callbacks.iterator();
          while (_iterator.hasNext()) {
            ((RoomDatabase.Callback) _iterator.next()).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The handle is stored first so that the tracker setup and the callbacks below see an open
        // database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List _callbacks = mCallbacks;
        if (_callbacks != null) {
          final Iterator _iterator = _callbacks.iterator();
          while (_iterator.hasNext()) {
            ((RoomDatabase.Callback) _iterator.next()).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Drops the FTS content sync triggers before migrating.
        final ArrayList<String> _triggerNames = new ArrayList<String>();
        // All names are collected before any DROP, so the cursor over sqlite_master is closed
        // before the schema changes.
        final Cursor _cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggerNames.add(_cursor.getString(0));
          }
        } catch (Throwable e) {
          // On failure the cursor is closed with the original exception kept as the primary one,
          // and that exception then propagates. The close after the catch runs only on success.
          try {
            throw e;
          } finally {
            CloseableKt.closeFinally(_cursor, e);
          }
        }
        CloseableKt.closeFinally(_cursor, null);
        final Iterator _iterator = _triggerNames.iterator();
        while (_iterator.hasNext()) {
          final String _triggerName = (String) _iterator.next();
          // Case-sensitive prefix match (false means case is not ignored); all other triggers are
          // left in place.
          if (StringsKt.startsWith(_triggerName, "room_fts_content_sync_", false)) {
            db.execSQL("DROP TRIGGER IF EXISTS ".concat(_triggerName));
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each Column gives the name, SQL type, not-null flag and primary-key position (1 for id,
        // 0 for all others), with no default value.
        final HashMap<String, TableInfo.Column> _columnsRecording = new HashMap<String, TableInfo.Column>(5);
        _columnsRecording.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecording.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsRecording.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
        _columnsRecording.put("lang_to", new TableInfo.Column("lang_to", "TEXT", true, 0, null, 1));
        _columnsRecording.put("restriction", new TableInfo.Column("restriction", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysRecording = new HashSet(0);
        final HashSet _indicesRecording = new HashSet(0);
        final TableInfo _infoRecording = new TableInfo("Recording", _columnsRecording, _foreignKeysRecording, _indicesRecording);
        final TableInfo _existingRecording = TableInfo.read(db, "Recording");
        // Any difference in columns, keys or indices fails validation here, and the recent table
        // is then not checked at all.
        if (!_infoRecording.equals(_existingRecording)) {
          return new RoomOpenHelper.ValidationResult(false, "Recording(com.alvalio.data.database.Recording).\n"
                  + " Expected:\n" + _infoRecording + "\n"
                  + " Found:\n" + _existingRecording);
        }
        final HashMap<String, TableInfo.Column> _columnsRecent = new HashMap<String, TableInfo.Column>(3);
        _columnsRecent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecent.put("voice", new TableInfo.Column("voice", "TEXT", true, 0, null, 1));
        _columnsRecent.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysRecent = new HashSet(0);
        final HashSet _indicesRecent = new HashSet(0);
        final TableInfo _infoRecent = new TableInfo("recent", _columnsRecent, _foreignKeysRecent, _indicesRecent);
        final TableInfo _existingRecent = TableInfo.read(db, "recent");
        if (!_infoRecent.equals(_existingRecent)) {
          return new RoomOpenHelper.ValidationResult(false, "recent(com.alvalio.data.database.LanguageRecent).\n"
                  + " Expected:\n" + _infoRecent + "\n"
                  + " Found:\n" + _existingRecent);
        }
        // Both tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cace817968cc74ceb4c499ff2fdd114a", "cace817968cc74ceb4c499ff2fdd114a");
    final Context _context = config.context;
    final String _name = config.name;
    return new FrameworkSQLiteOpenHelper(_context, _name, _openCallback, false, false);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so observers are tracked only on the two tables listed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Recording","recent");
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, because the deletes and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Recording`");
      _db.execSQL("DELETE FROM `recent`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the deletes failed. A full WAL checkpoint folds the log into the main file.
      // VACUUM, which SQLite refuses inside a transaction, is skipped while an outer transaction
      // is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs type converters; both helpers return empty lists.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecordingDao.class, RecordingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LanguageRecentDao.class, LanguageRecentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migrations, so this set and the list below stay empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RecordingDao recordingsDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock. The re-check
    // inside the lock ensures only one instance is built when threads race.
    if (_recordingDao != null) {
      return _recordingDao;
    } else {
      synchronized(this) {
        if(_recordingDao == null) {
          _recordingDao = new RecordingDao_Impl(this);
        }
        return _recordingDao;
      }
    }
  }

  @Override
  public LanguageRecentDao languageRecentDao() {
    if (_languageRecentDao != null) {
      return _languageRecentDao;
    } else {
      synchronized(this) {
        if(_languageRecentDao == null) {
          _languageRecentDao = new LanguageRecentDao_Impl(this);
        }
        return _languageRecentDao;
      }
    }
  }
}
