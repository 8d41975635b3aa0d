/*
 * Stores and reads per-vendor disclosure lists in the disclosures table through Room, keeping each
 * list as one JSON text column written and parsed by disclosureConverter. saveDisclosures
 * overwrites the content of rows that already carry a vendor id, and getVendorDisclosure reads
 * back at most one such row and rebuilds the list. Each operation is a suspending call run through
 * CoroutinesRoom.execute: writes sit inside an explicit transaction, and each acquired statement
 * or cursor is released in a finally block.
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

import com.selmemex.mobilesdk.model.Disclosure;
import com.selmemex.mobilesdk.model.VendorDisclosureData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import consent.DisclosureListConverter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DisclosureDaoImpl implements VendorDisclosureStorage {
  /**
   * The same converter serves the insert binding, the update and the read, so a list written here
   * is parsed back with matching rules.
   */
  private final DisclosureListConverter disclosureConverter = new DisclosureListConverter();

  private final RoomDatabase database;

  /**
   * Binds id, vendorId and the JSON content, in that order, to the three placeholders of its
   * query.
   */
  private final EntityInsertionAdapter<VendorDisclosureData> insertionAdapter;

  private final SharedSQLiteStatement updateContentStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public DisclosureDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<VendorDisclosureData>(__db) {
      @Override
      public String createQuery() {
        // an id of 0 is stored as NULL so SQLite assigns a new row id
        return "INSERT OR REPLACE INTO `disclosures` (`id`,`vendorId`,`content`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VendorDisclosureData value) {
        statement.bindLong(1, value.getId());
        // A null vendorId is bound as SQL NULL, and getVendorDisclosure maps a NULL column back to
        // a null Integer.
        if (value.getVendorId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getVendorId());
        }
        // When toJson yields null the column is stored as NULL, and fromJson receives null when
        // that row is read.
        final String _tmp = disclosureConverter.toJson(value.getContent());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.updateContentStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE disclosures SET content = ? WHERE disclosures.vendorId = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM disclosures";
        return _query;
      }
    };
  }

  @Override
  public Object saveDisclosures(final int vendorId, final List<Disclosure> disclosures,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement must be released after use, which the finally block does even if
        // the update throws.
        final SupportSQLiteStatement _stmt = updateContentStatement.acquire();
        int _argIndex = 1;
        final String _tmp = disclosureConverter.toJson(disclosures);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // Only rows already holding this vendorId change. If none does, the update touches zero
        // rows and inserts nothing.
        _stmt.bindLong(_argIndex, vendorId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Marking success before endTransaction commits the update. If an exception skips this
          // call, endTransaction rolls the update back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          updateContentStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getVendorDisclosure(final int vendorId,
      Continuation<? super VendorDisclosureData> $completion) {
    // With LIMIT 1, only the first row SQLite returns is read when several rows share the
    // vendorId.
    final String _sql = "SELECT * FROM disclosures WHERE disclosures.vendorId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vendorId);
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        new Callable<VendorDisclosureData>() {
      @Override
      public VendorDisclosureData call() throws Exception {
        // Columns are found by name, so the mapping does not depend on the column order of SELECT
        // *. A missing column throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final VendorDisclosureData _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpVendorId;
            if (_cursor.isNull(_cursorIndexOfVendorId)) {
              _tmpVendorId = null;
            } else {
              _tmpVendorId = _cursor.getInt(_cursorIndexOfVendorId);
            }
            final List<Disclosure> _tmpContent;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfContent);
            }
            _tmpContent = disclosureConverter.fromJson(_tmp);
            _result = new VendorDisclosureData(_tmpId, _tmpVendorId, _tmpContent);
          } else {
            // When no row matches, the method yields null instead of throwing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released after the cursor closes, inside finally, so a mapping
          // error still frees both.
          _statement.release();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // Lists no converter classes, since disclosureConverter is constructed directly as a field.
    return Collections.emptyList();
  }
}
