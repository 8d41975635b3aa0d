/*
 * Keeps the stacks table in Room. A suspending save writes a batch of Stack objects with
 * insert-or-replace in one transaction, a read returns every row as a new Stack, and a clear
 * deletes all rows in one transaction. Two converters carry the fields that are not plain values:
 * the integer-list converter handles the purpose and special-feature id lists, and the
 * language-map converter handles translations, each in both directions. Null texts and null
 * converter results are stored as SQL NULL, and NULL columns are handed back to the converters as
 * null.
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

import com.selmemex.mobilesdk.model.Stack;
import com.selmemex.mobilesdk.model.Translation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import consent.IntListConverter;
import consent.LanguageMapConverter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the stacks table; a stack's purpose and special feature ids and its language map
 * are stored as JSON string columns.
 */
public final class StackDaoImpl implements StackStorage {
  /**
   * Used for both id-list columns, purposes and specialFeatures, so they share one string format.
   */
  private final IntListConverter intListConverter = new IntListConverter();

  private final LanguageMapConverter languageMapConverter = new LanguageMapConverter();

  private final RoomDatabase database;

  private final EntityInsertionAdapter<Stack> insertionAdapter;

  /**
   * Shared delete statement, acquired for each clear call and released after its transaction.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public StackDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Stack>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a stack whose id is already stored, so saving the same list twice
        // leaves one row per id.
        return "INSERT OR REPLACE INTO `stacks` (`id`,`name`,`description`,`purposes`,`specialFeatures`,`languageMap`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Stack value) {
        // Parameter indexes follow the column list above: 1 id, 2 name, 3 description, 4 purposes,
        // 5 specialFeatures, 6 languageMap.
        statement.bindLong(1, value.getId());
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
        // The id list goes through the converter first, and only a null result from it is bound as
        // NULL; specialFeatures at position 5 follows the same rule.
        final String _tmp = intListConverter.toJson(value.getPurposes());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = intListConverter.toJson(value.getSpecialFeatures());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = languageMapConverter.toJson(value.getLanguageMap());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stacks";
        return _query;
      }
    };
  }

  @Override
  public Object saveStacks(final List<Stack> stacks, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Each stack is inserted in turn; if one throws, endTransaction runs without the success
          // mark and the whole batch is rolled back.
          insertionAdapter.insert(stacks);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getStacks(Continuation<? super List<Stack>> $completion) {
    final String _sql = "SELECT * FROM stacks";
    // No arguments are bound, as the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        new Callable<List<Stack>>() {
      @Override
      public List<Stack> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indices are resolved by name once, so the column order of SELECT * does not matter,
          // and a missing column throws before the loop.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPurposes = CursorUtil.getColumnIndexOrThrow(_cursor, "purposes");
          final int _cursorIndexOfSpecialFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "specialFeatures");
          final int _cursorIndexOfLanguageMap = CursorUtil.getColumnIndexOrThrow(_cursor, "languageMap");
          // Pre-sized to the row count; an empty table yields an empty list.
          final List<Stack> _result = new ArrayList<Stack>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Stack _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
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
            final List<Integer> _tmpPurposes;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPurposes)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPurposes);
            }
            // A NULL purposes column reaches the converter as null, so the converter decides what
            // a missing list reads back as.
            _tmpPurposes = intListConverter.fromJson(_tmp);
            final List<Integer> _tmpSpecialFeatures;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSpecialFeatures)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSpecialFeatures);
            }
            _tmpSpecialFeatures = intListConverter.fromJson(_tmp_1);
            final Map<String, Translation> _tmpLanguageMap;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLanguageMap)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfLanguageMap);
            }
            _tmpLanguageMap = languageMapConverter.fromJson(_tmp_2);
            // Constructor order is id, name, description, purposes, specialFeatures, languageMap,
            // matching the insert binding.
            _item = new Stack(_tmpId,_tmpName,_tmpDescription,_tmpPurposes,_tmpSpecialFeatures,_tmpLanguageMap);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even if a row fails to map, closing the cursor and returning the query to its
          // pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearStacks(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction begins and released only after it ends, in the finally
        // block.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // The number of deleted rows is not used, so an already empty table still commits.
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
   * Empty, because this DAO needs no type converters supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
