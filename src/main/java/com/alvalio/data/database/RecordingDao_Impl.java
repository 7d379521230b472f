/*
 * DAO for the Recording table, built like the recent-table DAO: each method takes a Continuation
 * and runs a Callable through CoroutinesRoom.execute. insertAll and removeAll run in a database
 * transaction using statements prepared in the constructor. getAll reads every row into a
 * Recording, mapping lang to language and lang_to to languageTo.
 */
package com.alvalio.data.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.CoroutinesRoom;

public final class RecordingDao_Impl implements RecordingDao {
  /**
   * The database passed in by AppDatabase_Impl. Every statement and transaction here goes through
   * it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Recording> __insertionAdapterOfRecording;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public RecordingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecording = new EntityInsertionAdapter<Recording>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given, with no nullif, so callers must supply unique keys. Inserting
        // two recordings with id 3 makes OR ABORT throw, and the transaction discards the whole
        // batch.
        return "INSERT OR ABORT INTO `Recording` (`id`,`text`,`lang`,`lang_to`,`restriction`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Recording entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getText());
        statement.bindString(3, entity.getLanguage());
        statement.bindString(4, entity.getLanguageTo());
        statement.bindString(5, entity.getRestriction());
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite compares table names without regard to case, so the lowercase name reaches the
        // `Recording` table.
        final String _query = "DELETE FROM recording";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<Recording> recording,
      final Continuation<? super Unit> $completion) {
    // Write path. The true flag selects Room's transaction context, and the explicit transaction
    // makes the list insert all-or-nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecording.insert(recording);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object removeAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Acquired before the transaction and released in the outer finally, so the shared
        // statement is freed whether the delete commits or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemoveAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<Recording>> $completion) {
    // Uses the same case-insensitive table match as the delete, and takes no bind arguments.
    final String _sql = "select * from recording";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Read path outside a transaction. Cancelling the calling coroutine signals the query to stop.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Recording>>() {
      @Override
      public List<Recording> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once, before the loop. A missing column throws
          // instead of reading the wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfLanguageTo = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_to");
          final int _cursorIndexOfRestriction = CursorUtil.getColumnIndexOrThrow(_cursor, "restriction");
          // Sized to the row count. An empty table returns an empty list.
          final List<Recording> _result = new ArrayList<Recording>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Recording _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpLanguageTo;
            _tmpLanguageTo = _cursor.getString(_cursorIndexOfLanguageTo);
            final String _tmpRestriction;
            _tmpRestriction = _cursor.getString(_cursorIndexOfRestriction);
            _item = new Recording(_tmpId,_tmpText,_tmpLanguage,_tmpLanguageTo,_tmpRestriction);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * No converters are needed, because every column maps directly to a long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
