/*
 * Stores vendor list records in a Room table named vendor_list with five columns. Each public
 * operation hands a Callable to CoroutinesRoom.execute, so the caller suspends while the work
 * runs. saveVendorList inserts or replaces one row, getVendorLists reads every row into VendorList
 * objects, and clearVendorList deletes all rows. The constructor prepares reusable adapters that
 * bind a VendorList's fields to SQL parameters. The two write operations wrap their statement in
 * an explicit transaction.
 */
package app.consent.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selmemex.mobilesdk.model.VendorList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VendorListDaoImpl implements VendorListStorage {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VendorList> __insertionAdapterOfVendorList;

  private final EntityDeletionOrUpdateAdapter<VendorList> __deletionAdapterOfVendorList;

  private final EntityDeletionOrUpdateAdapter<VendorList> __updateAdapterOfVendorList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Adapters and the shared delete statement are built once per instance, all against the same
   * database, and reused across calls.
   */
  public VendorListDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVendorList = new EntityInsertionAdapter<VendorList>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict, the old row is replaced instead of the insert failing, so
        // saving acts as an upsert.
        return "INSERT OR REPLACE INTO `vendor_list` (`gvlSpecificationVersion`,`vendorListVersion`,`tcfPolicyVersion`,`lastUpdated`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VendorList value) {
        if (value.getGvlSpecificationVersion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getGvlSpecificationVersion());
        }
        if (value.getVendorListVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVendorListVersion());
        }
        if (value.getTcfPolicyVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTcfPolicyVersion());
        }
        if (value.getLastUpdated() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastUpdated());
        }
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
    // Deletes by id only. A null id binds NULL, and `id = NULL` is never true in SQL, so no row
    // matches.
    this.__deletionAdapterOfVendorList = new EntityDeletionOrUpdateAdapter<VendorList>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `vendor_list` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VendorList value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfVendorList = new EntityDeletionOrUpdateAdapter<VendorList>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a conflicting update fail and undo that statement's changes, instead of
        // replacing rows.
        return "UPDATE OR ABORT `vendor_list` SET `gvlSpecificationVersion` = ?,`vendorListVersion` = ?,`tcfPolicyVersion` = ?,`lastUpdated` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VendorList value) {
        if (value.getGvlSpecificationVersion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getGvlSpecificationVersion());
        }
        if (value.getVendorListVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVendorListVersion());
        }
        if (value.getTcfPolicyVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTcfPolicyVersion());
        }
        if (value.getLastUpdated() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastUpdated());
        }
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
        // The id is bound twice: position 5 sets the new value and position 6 selects the row in
        // the WHERE clause, so an update leaves the row's id unchanged.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this removes every row in the table.
        final String _query = "DELETE FROM vendor_list";
        return _query;
      }
    };
  }

  @Override
  public Object saveVendorList(final VendorList specification,
      final Continuation<? super Unit> arg1) {
    // The true flag marks the work as transactional, so Room runs it on its transaction executor
    // rather than the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful must follow the insert and precede endTransaction. If insert
        // throws, the flag is never set, and endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVendorList.insert(specification);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object getVendorLists(final Continuation<? super List<VendorList>> arg0) {
    final String _sql = "SELECT * FROM vendor_list";
    // The query has no parameters, hence zero bind arguments. The statement comes from Room's pool
    // and is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VendorList>>() {
      @Override
      public List<VendorList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before the loop; a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfGvlSpecificationVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "gvlSpecificationVersion");
          final int _cursorIndexOfVendorListVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorListVersion");
          final int _cursorIndexOfTcfPolicyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "tcfPolicyVersion");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is presized to the row count; an empty table yields an empty list, not null.
          final List<VendorList> _result = new ArrayList<VendorList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VendorList _item;
            _item = new VendorList();
            final Integer _tmpGvlSpecificationVersion;
            // isNull is checked first because getInt may return 0 for a NULL column, which would
            // turn a missing value into zero.
            if (_cursor.isNull(_cursorIndexOfGvlSpecificationVersion)) {
              _tmpGvlSpecificationVersion = null;
            } else {
              _tmpGvlSpecificationVersion = _cursor.getInt(_cursorIndexOfGvlSpecificationVersion);
            }
            _item.setGvlSpecificationVersion(_tmpGvlSpecificationVersion);
            final Integer _tmpVendorListVersion;
            if (_cursor.isNull(_cursorIndexOfVendorListVersion)) {
              _tmpVendorListVersion = null;
            } else {
              _tmpVendorListVersion = _cursor.getInt(_cursorIndexOfVendorListVersion);
            }
            _item.setVendorListVersion(_tmpVendorListVersion);
            final Integer _tmpTcfPolicyVersion;
            if (_cursor.isNull(_cursorIndexOfTcfPolicyVersion)) {
              _tmpTcfPolicyVersion = null;
            } else {
              _tmpTcfPolicyVersion = _cursor.getInt(_cursorIndexOfTcfPolicyVersion);
            }
            _item.setTcfPolicyVersion(_tmpTcfPolicyVersion);
            final String _tmpLastUpdated;
            if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
              _tmpLastUpdated = null;
            } else {
              _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
            }
            _item.setLastUpdated(_tmpLastUpdated);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // These steps run even if reading throws, so the cursor is always closed and the query
          // object goes back to Room's pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object clearVendorList(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired outside the transaction and released last, after
        // endTransaction, so it is returned even if the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The count of removed rows is discarded; on an empty table this simply deletes nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, arg0);
  }

  /**
   * Reports that this storage class needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
