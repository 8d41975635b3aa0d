/*
 * Stores and reads special purposes in the special_purposes table through Room, with suspending
 * save, read-all and delete-all calls. Saving binds each SpecialPurpose into an insert-or-replace
 * statement: its id, three nullable texts and the language map, which the shared converter turns
 * into a string. Reading maps every row back, column by column, into a new SpecialPurpose. Writes
 * run inside a transaction and reads outside one, and each call returns through the given
 * continuation.
 */
package app.consent.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selmemex.mobilesdk.model.SpecialPurpose;
import com.selmemex.mobilesdk.model.Translation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import consent.LanguageMapConverter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the special_purposes table; each special purpose's language map is stored as a JSON string column.
 */
public final class SpecialPurposeDaoImpl implements SpecialPurposeStorage {
  /**
   * One converter serves both directions, so a map written by bind must be readable by fromJson in
   * the read loop.
   */
  private final LanguageMapConverter languageMapConverter = new LanguageMapConverter();

  private final RoomDatabase database;

  /**
   * Built once in the constructor; insert(list) runs its statement once per element and fills it
   * through bind each time.
   */
  private final EntityInsertionAdapter<SpecialPurpose> insertionAdapter;

  /**
   * Reused across clear calls through acquire and release, so the delete is not compiled again on
   * each call.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public SpecialPurposeDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<SpecialPurpose>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes saving a special purpose whose id already exists overwrite that row instead of
        // failing on the key.
        return "INSERT OR REPLACE INTO `special_purposes` (`id`,`name`,`description`,`descriptionLegal`,`languageMap`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SpecialPurpose value) {
        // The id is the primary key that OR REPLACE matches on; it is bound as a long and read
        // back with getInt.
        statement.bindLong(1, value.getId());
        // Each nullable text column follows the same rule: a null field becomes SQL NULL, so a
        // purpose without a name is stored with name NULL and read back as null.
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDescription());
        }
        if (value.getDescriptionLegal() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDescriptionLegal());
        }
        // The language map goes through the converter, and a null JSON result is bound as SQL
        // NULL.
        final String _tmp = languageMapConverter.toJson(value.getLanguageMap());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM special_purposes";
        return _query;
      }
    };
  }

  /**
   * Returns Object because the result may come later through $completion; the true flag runs the
   * callable in a transaction context.
   */
  @Override
  public Object saveSpecialPurposes(final List<SpecialPurpose> purposes, Continuation<? super Unit> $completion) {
    // Uses Room's write path; an empty list commits a transaction that changes nothing.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All special purposes of one save are committed together, or none are if an insert throws.
        database.beginTransaction();
        try {
          insertionAdapter.insert(purposes);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getSpecialPurposes(Continuation<? super List<SpecialPurpose>> $completion) {
    final String _sql = "SELECT * FROM special_purposes";
    // Zero bound arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to Room so that cancelling the calling coroutine can cancel the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction, while save and clear pass true.
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        new Callable<List<SpecialPurpose>>() {
      @Override
      public List<SpecialPurpose> call() throws Exception {
        // The cursor is used as returned rather than copied, and it is closed in the finally block
        // below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indices are looked up by column name once per query, so the column order of SELECT *
          // does not matter, and a missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDescriptionLegal = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionLegal");
          final int _cursorIndexOfLanguageMap = CursorUtil.getColumnIndexOrThrow(_cursor, "languageMap");
          // The list is pre-sized to the row count; an empty table returns an empty list, never
          // null.
          final List<SpecialPurpose> _result = new ArrayList<SpecialPurpose>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpecialPurpose _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            // Each text column is checked with isNull first, so a NULL column becomes a Java null.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDescriptionLegal;
            if (_cursor.isNull(_cursorIndexOfDescriptionLegal)) {
              _tmpDescriptionLegal = null;
            } else {
              _tmpDescriptionLegal = _cursor.getString(_cursorIndexOfDescriptionLegal);
            }
            final Map<String, Translation> _tmpLanguageMap;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLanguageMap)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLanguageMap);
            }
            // A NULL column is passed to the converter as null, so the converter defines the
            // resulting map.
            _tmpLanguageMap = languageMapConverter.fromJson(_tmp);
            // Arguments follow the constructor's order: id, name, description, descriptionLegal,
            // language map; swapping the two description strings would still compile but would
            // store them crosswise.
            _item = new SpecialPurpose(_tmpId,_tmpName,_tmpDescription,_tmpDescriptionLegal,_tmpLanguageMap);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when mapping a row throws, closing the cursor and releasing the pooled
          // query; _statement is not used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearSpecialPurposes(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Deletes every row; the shared statement is released only after the transaction ends.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // The deleted row count is ignored, so clearing an empty table still counts as success.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * No extra type converters are required, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
