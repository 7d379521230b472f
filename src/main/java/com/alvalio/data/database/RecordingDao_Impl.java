package com.alvalio.data.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import da.o_2;

import ga.d_2;

import i8.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pb.e_2;

import q3.h_2;

import t7.f_2;

/**
 * Room access to table `Recording`. SQLite table names ignore case, so `recording` in the queries
 * below names the same table.
 */
public final class RecordingDao_Impl implements RecordingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Recording> __insertionAdapterOfRecording;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public RecordingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecording = new EntityInsertionAdapter<Recording>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif on `id`. The caller's id is stored as given, 0 included, and a
        // duplicate aborts the insert.
        return "INSERT OR ABORT INTO `Recording` (`id`,`text`,`lang`,`lang_to`,`restriction`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final h_2 statement,
          final Recording entity) {
        // Bind order matches the column list: language goes to `lang` and languageTo to `lang_to`.
        statement.u(1, entity.getId());
        statement.h(2, entity.getText());
        statement.h(3, entity.getLanguage());
        statement.h(4, entity.getLanguageTo());
        statement.h(5, entity.getRestriction());
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recording";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<Recording> recording,
      final d_2 $completion) {
    return f_2.j(__db, new Callable<o_2>() {
      @Override
      public o_2 call() {
        // All rows commit together. One duplicate id rolls back the whole list; for example, ids
        // 1, 2, 1 store nothing.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecording.insert(recording);
          __db.setTransactionSuccessful();
          return o_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object removeAll(final d_2 $completion) {
    return f_2.j(__db, new Callable<o_2>() {
      @Override
      public o_2 call() {
        // Released in the outer finally, so the shared statement stays reusable after a failed
        // delete.
        final h_2 _stmt = __preparedStmtOfRemoveAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.k();
            __db.setTransactionSuccessful();
            return o_2.a;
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
  public Object getAll(final d_2 $completion) {
    // An unordered read of every row. All columns are NOT NULL, so rows that pass schema
    // validation give non-null strings.
    final String _sql = "select * from recording";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.o(_sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return f_2.i(__db, _cancellationSignal, new Callable<List<Recording>>() {
      @Override
      public List<Recording> call() {
        final Cursor _cursor = b_2.P(__db, _statement);
        try {
          final int _cursorIndexOfId = e_2.s(_cursor, "id");
          final int _cursorIndexOfText = e_2.s(_cursor, "text");
          final int _cursorIndexOfLanguage = e_2.s(_cursor, "lang");
          final int _cursorIndexOfLanguageTo = e_2.s(_cursor, "lang_to");
          final int _cursorIndexOfRestriction = e_2.s(_cursor, "restriction");
          // Capacity comes from getCount, so the list never regrows. An empty table yields an
          // empty list, not null.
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
          // Both are released even when building a Recording throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
