/*
 * DAO for the recent table. Each suspend-style method takes a Continuation and hands a Callable to
 * CoroutinesRoom.execute. Inserts and deletes run inside a database transaction using statements
 * prepared once in the constructor. getAll builds a fresh query on each call and maps every row to
 * a LanguageRecent.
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

public final class LanguageRecentDao_Impl implements LanguageRecentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LanguageRecent> __insertionAdapterOfLanguageRecent;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public LanguageRecentDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanguageRecent = new EntityInsertionAdapter<LanguageRecent>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so that AUTOINCREMENT assigns the key. An entity with
        // id 0 gets the next key, while one with id 7 is stored as 7. OR ABORT makes a duplicate
        // key throw.
        return "INSERT OR ABORT INTO `recent` (`id`,`voice`,`text`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final LanguageRecent entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getVoiceCode());
        statement.bindString(3, entity.getTextCode());
      }
    };
    // A single DELETE statement, reused across calls through the acquire and release calls below.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recent";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<LanguageRecent> recent,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the block in Room's transaction context. The whole list is inserted in
    // one transaction, so a failing row also rolls back the earlier rows of the same call.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLanguageRecent.insert(recent);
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
        // The shared statement is released in the outer finally even if the transaction throws, so
        // later calls can reuse it.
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
  public Object getAll(final Continuation<? super List<LanguageRecent>> $completion) {
    final String _sql = "select * from recent";
    // Takes no bind arguments. The pooled query object is released in the finally below, after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false marks this as a plain read outside a transaction. The signal lets cancelling the
    // coroutine abort the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LanguageRecent>>() {
      @Override
      public List<LanguageRecent> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVoiceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "voice");
          final int _cursorIndexOfTextCode = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          // Sized to the row count. An empty table yields an empty list, not null.
          final List<LanguageRecent> _result = new ArrayList<LanguageRecent>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LanguageRecent _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpVoiceCode;
            // These columns are declared NOT NULL, so the strings are non-null for rows stored
            // under this schema.
            _tmpVoiceCode = _cursor.getString(_cursorIndexOfVoiceCode);
            final String _tmpTextCode;
            _tmpTextCode = _cursor.getString(_cursorIndexOfTextCode);
            _item = new LanguageRecent(_tmpId,_tmpVoiceCode,_tmpTextCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * This DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
